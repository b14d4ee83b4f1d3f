/*
 * Robolectric tests that drive the login, register and profile screens through their views and
 * check the toasts, the next started activity and the stored session. The helpers type, click,
 * launch, nextStarted and the awaiting calls come from the test package. Most tests first sign up
 * and log in a unique user through the shared backend.
 */
package com.meldavik.app

import android.content.Intent
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.ui.HomeActivity
import com.meldavik.app.ui.LoginActivity
import com.meldavik.app.ui.ProfileActivity
import com.meldavik.app.ui.RegisterActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun startBackend() {
        // Evaluated only for its side effect before each test; the value is thrown away.
        TestBackend.stub
    }

    /**
     * Leaves the invite and nickname fields alone and clicks register after the three fields are
     * set.
     */
    private fun RegisterActivity.fill(username: String, password: String, confirm: String) {
        type(R.id.etUsername, username)
        type(R.id.etPassword, password)
        type(R.id.etConfirmPassword, confirm)
        click(R.id.btnRegister)
    }

    private fun LoginActivity.submit(username: String, password: String) {
        type(R.id.etUsername, username)
        type(R.id.etPassword, password)
        click(R.id.btnLogin)
    }

    @Test
    fun registerFromLoginThenLogInOpensHome() {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.tvGoRegister)
        // Taking the next started intent also checks that the tap really started an activity,
        // since null fails on !!.
        val intent = nextStarted()!!
        assertEquals(RegisterActivity::class.java.name, intent.component?.className)

        val register = launch(RegisterActivity::class.java, intent)
        val username = TestBackend.uniqueName("reg")
        register.fill(username, "pw 1", "pw 1")
        awaitToast("注册成功，请登录")
        assertTrue(register.isFinishing)

        // Spaces around the name are expected to be trimmed: the user stored afterwards must have
        // the bare username.
        login.submit(" $username ", "pw 1")
        idleUntil { login.isFinishing }
        assertEquals(HomeActivity::class.java.name, nextStarted()?.component?.className)
        // After a successful login both the user and the token are in the session, as loginResult
        // saves them.
        assertEquals(username, SessionManager(app()).getUser()?.username)
        assertTrue(SessionManager(app()).hasToken())
    }

    @Test
    fun registerRefusesBadFormsWithoutSending() {
        val register = launch(RegisterActivity::class.java)
        val button = register.view<android.view.View>(R.id.btnRegister)
        // The checks run in a fixed order, and each bad form is caught before sending. The order
        // is username, then password, where " " counts as blank, then confirmation, then match.
        // latestToast is read at once, with no waiting.
        register.fill("", "a", "a")
        assertEquals("请输入用户名", latestToast())
        register.fill("someone", " ", " ")
        assertEquals("请输入密码", latestToast())
        register.fill("someone", "a", "")
        assertEquals("请再次输入密码", latestToast())
        register.fill("someone", "a", "b")
        assertEquals("两次输入的密码不一致", latestToast())
        // A form refused locally never disables the button.
        assertTrue(button.isEnabled)
    }

    @Test
    fun registerTakenNameIsToastedAndFormReEnabled() {
        // The user from this helper is still registered, so its name is already taken.
        val taken = signUpAndLogIn("taken")
        val register = launch(RegisterActivity::class.java)
        register.fill(taken, "x", "x")
        awaitToast("用户名已被占用")
        assertTrue(register.view<android.view.View>(R.id.btnRegister).isEnabled)
        assertFalse(register.isFinishing)
    }

    @Test
    fun loginRefusesBlankFieldsAndWrongPassword() {
        val username = signUpAndLogIn("wrongpw")
        // Clearing the session leaves no token, so the final hasToken check shows the
        // wrong-password login stored nothing.
        SessionManager(app()).clearSession()
        val login = launch(LoginActivity::class.java)
        login.submit(" ", "secret")
        assertEquals("请输入用户名", latestToast())
        login.submit(username, "")
        assertEquals("请输入密码", latestToast())

        // The backend rejects this one, unlike the two above. The button must be enabled again and
        // the screen stay open.
        login.submit(username, "not-the-password")
        awaitToast("用户名或密码错误")
        assertTrue(login.view<android.view.View>(R.id.btnLogin).isEnabled)
        assertFalse(login.isFinishing)
        assertFalse(SessionManager(app()).hasToken())
    }

    @Test
    fun logoutClearsSessionAndOpensLoginOnAFreshTask() {
        signUpAndLogIn("logout")
        val token = SessionManager(app()).getToken()
        val profile = launch(ProfileActivity::class.java)
        profile.click(R.id.btnLogout)
        idleUntil { profile.isFinishing }
        val intent = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        // The flags must be exactly these two, so the login screen starts a new task with the old
        // screens cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        assertNull(SessionManager(app()).getUser())
        // The backend dropped the token too: using it again is refused.
        SessionManager(app()).saveToken(token!!)
        assertTrue(runBlocking { repository().getWallet() } is AppResult.Error)
    }

    @Test
    fun expiredLoginAnswerClearsTheStoredSession() {
        signUpAndLogIn("expired")
        // A token the backend does not know stands in for an expired login.
        SessionManager(app()).saveToken("expired-token")
        val result = runBlocking { repository().getOrders() }
        assertEquals("登录状态已失效，请重新登录", (result as AppResult.Error).message)
        // The failed request itself must drop both token and cached user, without any logout call.
        assertFalse(repository().hasToken())
        assertNull(repository().getCachedUser())
    }
}
