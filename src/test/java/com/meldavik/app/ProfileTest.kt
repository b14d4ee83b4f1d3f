/*
 * Tests the profile and recharge screens under Robolectric with the local backend, plus one Gson
 * parse of the wallet model. The profile fills texts from settings, the wallet and the cached
 * user. Recharge loads plans, coin products and the user's orders, and awaitLoaded takes the
 * progress bar going away as the end of that load. Payment outcomes follow the backend's shared
 * paymentsSucceed switch.
 */
package com.meldavik.app

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.model.CoinLog
import com.meldavik.app.data.model.WalletResponseData
import com.meldavik.app.ui.ProfileActivity
import com.meldavik.app.ui.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before
    fun startBackend() {
        TestBackend.stub
    }

    @Test
    fun profileShowsSettingsWalletAndUserAndCopiesTheInviteCode() {
        val username = signUpAndLogIn("profile")
        val profile = launch(ProfileActivity::class.java)
        // Both texts are filled after network loads, so each is awaited. 10.00 is a new account's
        // starting balance.
        idleUntil { profile.textOf(R.id.tvReplyCost) == "每次回复消耗 0.50 金币" }
        idleUntil { profile.textOf(R.id.tvCoins) == "金币：10.00" }
        assertEquals("昵称$username", profile.textOf(R.id.tvNickname))
        assertEquals("账号：$username", profile.textOf(R.id.tvUsername))
        assertEquals("会员到期：非会员", profile.textOf(R.id.tvMember))
        assertEquals("状态：在线", profile.textOf(R.id.tvStatus))
        assertEquals("每邀请一位好友注册，奖励 50 金币", profile.textOf(R.id.tvInviteTip))
        val code = SessionManager(app()).getUser()!!.inviteCode!!
        assertEquals("邀请码：$code", profile.textOf(R.id.tvInviteCode))

        profile.click(R.id.btnCopyInviteCode)
        assertEquals("邀请码已复制", latestToast())
        val clipboard = app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the bare code, without the label shown on screen.
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        profile.click(R.id.btnRecharge)
        assertEquals(RechargeActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun copyWithoutInviteCodeShowsThePlaceholder() {
        val profile = launch(ProfileActivity::class.java)
        profile.click(R.id.btnCopyInviteCode)
        // With no one logged in, the placeholder toast comes instead of a copy.
        assertEquals("暂无邀请码", latestToast())
    }

    @Test
    fun walletWithoutLogsReadsAsEmpty() {
        val wallet = Gson().fromJson("""{"coin_balance":3,"coin_balance_decimal":"3.00"}""", WalletResponseData::class.java)
        // A wallet answer without logs must read as an empty list, not null.
        assertEquals(emptyList<CoinLog>(), wallet.logs)
    }

    private fun RechargeActivity.awaitLoaded() = idleUntil { view<View>(R.id.progressBar).visibility == View.GONE }

    @Test
    fun unpaidOrderIsToastedAndShowsPendingAfterRefresh() {
        signUpAndLogIn("unpaid")
        val recharge = launch(RechargeActivity::class.java)
        recharge.awaitLoaded()
        assertEquals(listOf("月度会员 ¥18.00 · 30 天 · 每日免费 50 次 开通", "年度会员 ¥168.00 · 365 天 · 每日免费 100 次 开通"),
            rows(recharge.view(R.id.rvMemberPlans)))
        assertEquals(listOf("小包金币 60 金币（赠送 0） ¥6.00", "大包金币 330 金币（赠送 +30） ¥30.00"),
            rows(recharge.view(R.id.rvCoinProducts)))
        assertEquals(emptyList<String>(), rows(recharge.view(R.id.rvOrders)))

        // Tapping a plan creates an order and tries to pay it. The backend leaves it unpaid, and
        // the screen toasts that.
        clickRow(recharge.view(R.id.rvMemberPlans), "月度会员")
        awaitToast("支付未完成：支付平台未确认付款")
        recharge.click(R.id.btnRefresh)
        recharge.awaitLoaded()
        val orders = rows(recharge.view(R.id.rvOrders))
        assertEquals(1, orders.size)
        // The order number is ORD followed by digits, and the order stays pending.
        assertTrue(orders[0].matches(Regex("ORD\\d+ ¥18.00 待支付")))
    }

    @Test
    fun paidOrderReloadsListsAndUpdatesTheCachedUser() {
        signUpAndLogIn("paid")
        val recharge = launch(RechargeActivity::class.java)
        recharge.awaitLoaded()
        TestBackend.stub.paymentsSucceed = true
        // The backend lives for the whole JVM, so the switch is reset in finally. Otherwise every
        // later test would see payments succeed.
        try {
            clickRow(recharge.view(R.id.rvCoinProducts), "大包金币")
            awaitToast("支付成功")
        } finally {
            TestBackend.stub.paymentsSucceed = false
        }
        idleUntil { rows(recharge.view(R.id.rvOrders)).size == 1 }
        assertTrue(rows(recharge.view(R.id.rvOrders))[0].endsWith("¥30.00 已支付"))
        // The cached user picks up the paid balance: 10.00 at signup plus the 330 coins shown on
        // the row gives 340.00.
        assertEquals("340.00", SessionManager(app()).getUser()!!.coinsDecimal)
    }
}
