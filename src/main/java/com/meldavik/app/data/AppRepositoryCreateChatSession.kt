/*
 * Opens a chat session for one character through the API and returns its creation data, or an
 * error built from the response message.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.ChatSessionCreateData

suspend fun AppRepository.createChatSessionResult(characterId: Int): AppResult<ChatSessionCreateData> {
    val response = api.createChatSession(sessionManager.bearerToken(), characterId)
    return if (response.data != null) {
        AppResult.Success(response.data)
    } else {
        AppResult.Error(response.message?.takeIf { it.isNotBlank() } ?: "创建会话失败")
    }
}
