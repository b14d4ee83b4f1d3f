/*
 * Chooses the first real screen. With no stored token it goes straight to login. Otherwise it
 * checks the token by fetching the profile. It opens Home on success, or clears the session and
 * opens login on failure.
 */
package com.meldavik.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.databinding.ActivityLauncherBinding
import kotlinx.coroutines.launch

class LauncherActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLauncherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val repository = AppRepository(SessionManager(this))
        // The finish and return stop the rest of onCreate, so no profile request is made without a
        // token.
        if (!repository.hasToken()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // Validate the stored session by fetching the profile before entering the app
        lifecycleScope.launch {
            when (repository.getProfile()) {
                is AppResult.Success -> startActivity(Intent(this@LauncherActivity, HomeActivity::class.java))
                is AppResult.Error -> {
                    repository.clearSession()
                    startActivity(Intent(this@LauncherActivity, LoginActivity::class.java))
                }
            }
            // Finishing after either branch removes this screen from the back stack.
            finish()
        }
    }
}
