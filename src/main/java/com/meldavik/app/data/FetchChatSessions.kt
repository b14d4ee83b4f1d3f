/*
 * Fetches chat sessions using the stored bearer token and wraps the sessions list in an AppResult.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.ChatSession

suspend fun AppRepository.fetchChatSessions(): AppResult<List<ChatSession>> {
    val response = api.getChatSessions(sessionManager.bearerToken())
    val data = response.data
    return if (data == null) {
        // A blank server message falls back to a fixed error text.
        AppResult.Error(response.message.ifBlank { "获取会话失败" })
    } else {
        AppResult.Success(data.sessions)
    }
}
