/*
 * Fetches one chat session's messages with the stored bearer token; a reply without data becomes
 * an AppResult.Error.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.ChatMessage

suspend fun AppRepository.fetchChatMessages(sessionId: Int): AppResult<List<ChatMessage>> {
    val response = api.getChatMessages(sessionManager.bearerToken(), sessionId)
    return if (response.data != null) {
        AppResult.Success(response.data.messages)
    } else {
        AppResult.Error(response.message?.takeIf { it.isNotBlank() } ?: "获取消息失败")
    }
}
