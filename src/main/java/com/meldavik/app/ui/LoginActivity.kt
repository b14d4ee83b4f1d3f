/*
 * Reads a username and password, rejects a blank value for either one locally, and passes both to
 * the repository's login call in lifecycleScope. On success it opens Home and finishes itself. On
 * error it shows the repository's message in a toast. setLoading disables the inputs while the
 * request is pending and re-enables them after either outcome.
 */
package com.meldavik.app.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.meldavik.app.R
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.databinding.ActivityLoginBinding
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var repository: AppRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = AppRepository(SessionManager(this))

        binding.btnLogin.setOnClickListener { submitLogin() }
        binding.tvGoRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
    }

    private fun submitLogin() {
        // The username is trimmed but the password is not, so spaces around a password are sent as
        // typed. A password made only of spaces fails the blank check.
        val username = binding.etUsername.text?.toString()?.trim().orEmpty()
        val password = binding.etPassword.text?.toString().orEmpty()
        if (username.isBlank()) {
            toast(getString(R.string.error_username_required))
            return
        }
        if (password.isBlank()) {
            toast(getString(R.string.error_password_required))
            return
        }

        setLoading(true)
        lifecycleScope.launch {
            when (val result = repository.login(username, password)) {
                is AppResult.Success -> {
                    startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
                    finish()
                }
                is AppResult.Error -> toast(result.message)
            }
            // This line also runs after a successful login, because calling finish does not stop
            // the coroutine.
            setLoading(false)
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.btnLogin.isEnabled = !loading
        binding.etUsername.isEnabled = !loading
        binding.etPassword.isEnabled = !loading
        // The button label shows the loading text while a request is pending.
        binding.btnLogin.text = getString(if (loading) R.string.loading else R.string.action_login)
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
