/*
 * Shows the signed-in user's profile screen: nickname, username, coin balance, membership, online
 * status, invite code and reply cost. On creation it wires the buttons and renders the cached user
 * right away. It then calls loadAll, which fetches settings, wallet and profile in sequence on the
 * lifecycle scope and renders the cached user again. Settings and wallet results are kept in
 * activity fields that renderCachedUser reads, so each render shows the last values loaded. Logout
 * goes through the repository and restarts at the login screen with the task cleared.
 */
package com.meldavik.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.meldavik.app.R
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.model.WalletResponseData
import com.meldavik.app.databinding.ActivityProfileBinding
import kotlinx.coroutines.launch

class ProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProfileBinding
    private lateinit var repository: AppRepository
    /**
     * Fallback reward shown before settings load, and also used when the settings return no value.
     */
    private var inviteRewardCoins: Int = 50
    /**
     * Reply cost text shown until a settings response replaces it with its decimal string.
     */
    private var defaultCoinCost: String = "0.2"
    /**
     * Null until a wallet fetch succeeds; a failed fetch keeps whatever value was stored before.
     */
    private var latestWallet: WalletResponseData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = AppRepository(SessionManager(this))

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnRefresh.setOnClickListener { loadAll() }
        binding.btnRecharge.setOnClickListener {
            startActivity(Intent(this, RechargeActivity::class.java))
        }
        binding.btnCopyInviteCode.setOnClickListener { copyInviteCode() }
        binding.btnCreateCharacter.setOnClickListener {
            startActivity(Intent(this, CreateCharacterActivity::class.java))
        }
        binding.btnLogout.setOnClickListener { logout() }

        renderCachedUser()
        loadAll()
    }

    override fun onResume() {
        super.onResume()
        // Re-renders from the cache on every return to this screen, using the last loaded wallet
        // and settings values; it does not fetch again.
        renderCachedUser()
    }

    /**
     * The three requests run one after another in one coroutine. A failure in one only shows a
     * toast, and the next request still runs. Because the wallet is fetched before the final
     * render, tvCoins can prefer the wallet balance.
     */
    private fun loadAll() {
        lifecycleScope.launch {
            when (val settings = repository.getAppSettings()) {
                is AppResult.Success -> {
                    inviteRewardCoins = settings.data.inviteRewardCoins ?: 50
                    defaultCoinCost = settings.data.defaultCoinCostDecimal
                    binding.tvInviteTip.text =
                        getString(R.string.label_invite_tip, inviteRewardCoins)
                    binding.tvReplyCost.text =
                        getString(R.string.profile_reply_cost_format, defaultCoinCost)
                }

                is AppResult.Error -> toast(settings.message)
            }

            when (val wallet = repository.getWallet()) {
                is AppResult.Success -> latestWallet = wallet.data
                is AppResult.Error -> toast(wallet.message)
            }

            when (val result = repository.getProfile()) {
                is AppResult.Success -> renderCachedUser()
                is AppResult.Error -> toast(result.message)
            }
        }
    }

    private fun renderCachedUser() {
        // With no cached user, every view keeps its current text.
        val user = repository.getCachedUser() ?: return
        binding.tvNickname.text = user.nickname
        binding.tvUsername.text =
            getString(R.string.profile_username_format, user.username)
        // Balance precedence: wallet decimal, then the user's decimal, then the integer
        // coins as text.
        binding.tvCoins.text =
            getString(
                R.string.profile_coin_format,
                latestWallet?.coinBalanceDecimal
                    ?: user.coinsDecimal
                    ?: user.coins.toString()
            )
        // A null expiry shows the guest label instead of a date.
        binding.tvMember.text =
            getString(R.string.profile_member_format, user.memberExpireAt ?: getString(R.string.label_guest))
        // Only status 1 counts as online; any other value, including 0, shows offline.
        binding.tvStatus.text = getString(
            R.string.profile_status_format,
            getString(if (user.status == 1) R.string.label_online else R.string.label_offline)
        )
        // orEmpty followed by ifBlank means a null, empty or whitespace-only code all show the
        // placeholder label.
        binding.tvInviteCode.text = getString(
            R.string.profile_invite_code_format,
            user.inviteCode.orEmpty().ifBlank { getString(R.string.label_invite_placeholder) }
        )
        // Reapplies the settings text so that a render from onResume shows the last loaded values.
        binding.tvInviteTip.text = getString(R.string.label_invite_tip, inviteRewardCoins)
        binding.tvReplyCost.text =
            getString(R.string.profile_reply_cost_format, defaultCoinCost)
    }

    private fun copyInviteCode() {
        val inviteCode = repository.getCachedUser()?.inviteCode.orEmpty()
        // Uses the same blank rule as the display, so a code shown as the placeholder is never
        // copied; the placeholder text is shown as a toast instead.
        if (inviteCode.isBlank()) {
            toast(getString(R.string.label_invite_placeholder))
            return
        }
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // "invite_code" is the clip's label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", inviteCode))
        toast(getString(R.string.toast_invite_code_copied))
    }

    private fun logout() {
        lifecycleScope.launch {
            // The screen moves to login only after repository.logout() returns inside the
            // coroutine.
            repository.logout()
            val intent = Intent(this@ProfileActivity, LoginActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing
            // back on the login screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
