package com.meldavik.app.data

import com.meldavik.app.data.model.LoginData

/**
 * Logs in with the given credentials and, on success, stores the returned token and user in the
 * session.
 */
suspend fun AppRepository.loginResult(username: String, password: String): AppResult<LoginData> {
    val response = api.login(username, password)
    val data = response.data
    return if (data == null) {
        AppResult.Error(response.message.ifBlank { "登录失败" })
    } else {
        // Nothing is stored on failure, so any earlier session stays as it was.
        sessionManager.saveToken(data.token)
        sessionManager.saveUser(data.user)
        AppResult.Success(data)
    }
}
