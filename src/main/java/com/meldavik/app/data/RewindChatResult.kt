/*
 * Rewinds a session's chat using the stored bearer token and wraps the response in an AppResult.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.ChatRewindData

suspend fun AppRepository.rewindChatResult(
    sessionId: Int
): AppResult<ChatRewindData> {
    val response = api.rewindChat(sessionManager.bearerToken(), sessionId)
    val data = response.data ?: return AppResult.Error(response.message.ifBlank { "回溯失败" })
    return AppResult.Success(data)
}
