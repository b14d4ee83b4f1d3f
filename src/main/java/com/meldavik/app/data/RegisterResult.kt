/*
 * Converts the register response into an AppResult, treating missing data as failure.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.RegisterData

suspend fun AppRepository.registerResult(
    username: String,
    nickname: String,
    password: String,
    inviteCode: String
): AppResult<RegisterData> {
    val response = api.register(username, nickname, password, inviteCode)
    // Blank server messages fall back to a fixed text.
    val data = response.data ?: return AppResult.Error(response.message.ifBlank { "注册失败" })
    return AppResult.Success(data)
}
