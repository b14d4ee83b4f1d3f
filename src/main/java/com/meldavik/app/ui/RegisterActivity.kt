/*
 * Collects registration fields, checks them locally and sends them to AppRepository, closing the
 * screen once the account is created. onCreate builds the repository over a SessionManager before
 * any click can reach submitRegister. submitRegister rejects a blank username, password or
 * confirmation, and mismatched passwords, with a toast. While the request runs, setLoading
 * disables the register button so it cannot be sent twice.
 */
package com.meldavik.app.ui

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.meldavik.app.R
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.databinding.ActivityRegisterBinding
import kotlinx.coroutines.launch

class RegisterActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRegisterBinding
    private lateinit var repository: AppRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = AppRepository(SessionManager(this))

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.tvGoLogin.setOnClickListener { finish() }
        binding.btnRegister.setOnClickListener { submitRegister() }
    }

    private fun submitRegister() {
        // Username, nickname and invite code are trimmed, but the passwords are kept as typed, so
        // spaces count when matching.
        val username = binding.etUsername.text?.toString()?.trim().orEmpty()
        val nickname = binding.etNickname.text?.toString()?.trim().orEmpty()
        val password = binding.etPassword.text?.toString().orEmpty()
        val confirmPassword = binding.etConfirmPassword.text?.toString().orEmpty()
        val inviteCode = binding.etInviteCode.text?.toString()?.trim().orEmpty()

        // Checks run in order and stop at the first failure, so only one toast shows; nickname and
        // invite code may be empty.
        if (username.isBlank()) {
            toast(getString(R.string.error_username_required))
            return
        }
        if (password.isBlank()) {
            toast(getString(R.string.error_password_required))
            return
        }
        if (confirmPassword.isBlank()) {
            toast(getString(R.string.error_confirm_password_required))
            return
        }
        if (password != confirmPassword) {
            toast(getString(R.string.error_password_not_match))
            return
        }

        setLoading(true)
        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the screen is
        // destroyed before the result arrives.
        lifecycleScope.launch {
            when (val result = repository.register(username, nickname, password, inviteCode)) {
                is AppResult.Success -> {
                    toast(getString(R.string.toast_register_success))
                    finish()
                }
                is AppResult.Error -> toast(result.message)
            }
            // Runs after either outcome, re-enabling the button after an error so the user can try
            // again.
            setLoading(false)
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.btnRegister.isEnabled = !loading
        binding.btnRegister.text = if (loading) getString(R.string.loading) else getString(R.string.action_register)
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
