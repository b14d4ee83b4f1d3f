/*
 * Calls the chat-to-novel endpoint for one session and wraps its reply in an AppResult.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.ChatActionData

suspend fun AppRepository.chatToNovelResult(sessionId: Int): AppResult<ChatActionData> {
    val response = api.chatToNovel(
        authorization = sessionManager.bearerToken(),
        sessionId = sessionId
    )
    return if (response.data != null) {
        AppResult.Success(response.data)
    } else {
        // A null or blank server message falls back to fixed text.
        AppResult.Error(response.message?.takeIf { it.isNotBlank() } ?: "转换小说失败")
    }
}
