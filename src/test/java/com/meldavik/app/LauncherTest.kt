/*
 * Checks the launcher's three routes. No saved token goes to login at once. A token the backend
 * accepts goes home. A token it rejects is cleared before login opens. The last two routes wait
 * for the check to come back.
 */
package com.meldavik.app

import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.ui.HomeActivity
import com.meldavik.app.ui.LauncherActivity
import com.meldavik.app.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Before
    fun startBackend() {
        TestBackend.stub
    }

    @Test
    fun withoutTokenOpensLogin() {
        val launcher = launch(LauncherActivity::class.java)
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
        // No looper run is needed, because without a token the route is chosen during setup.
        assert(launcher.isFinishing)
    }

    @Test
    fun acceptedTokenOpensHome() {
        signUpAndLogIn()
        val launcher = launch(LauncherActivity::class.java)
        idleUntil { launcher.isFinishing }
        assertEquals(HomeActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun rejectedTokenClearsSessionAndOpensLogin() {
        // A token the backend never issued, so its check is refused.
        SessionManager(app()).saveToken("revoked-token")
        val launcher = launch(LauncherActivity::class.java)
        idleUntil { launcher.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
        assertFalse(SessionManager(app()).hasToken())
    }
}
