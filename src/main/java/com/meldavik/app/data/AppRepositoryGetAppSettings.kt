/*
 * Loads app settings from the API without passing a token, unlike the other calls here, and wraps
 * the reply in an AppResult.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.AppSettingsData

suspend fun AppRepository.fetchAppSettings(): AppResult<AppSettingsData> {
    val response = api.getAppSettings()
    return if (response.data != null) {
        AppResult.Success(response.data)
    } else {
        AppResult.Error(response.message?.takeIf { it.isNotBlank() } ?: "获取设置失败")
    }
}
