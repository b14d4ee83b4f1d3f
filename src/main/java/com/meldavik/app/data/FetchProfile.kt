package com.meldavik.app.data

import com.meldavik.app.data.model.ProfileData

/**
 * Fetches the profile and, when data arrives, refreshes the session's stored user before returning
 * the full profile data.
 */
suspend fun AppRepository.fetchProfile(): AppResult<ProfileData> {
    val response = api.getProfile(sessionManager.bearerToken())
    val data = response.data
    return if (data == null) {
        AppResult.Error(response.message.ifBlank { "获取资料失败" })
    } else {
        // The stored user is replaced only on success; an error leaves it untouched.
        sessionManager.saveUser(data.user)
        AppResult.Success(data)
    }
}
