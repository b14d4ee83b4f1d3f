/*
 * Sends an image name to a chat session with the stored token; null response data becomes an
 * Error.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.ChatImageData

suspend fun AppRepository.sendImageResult(
    sessionId: Int,
    imageName: String
): AppResult<ChatImageData> {
    val response = api.sendChatImage(sessionManager.bearerToken(), sessionId, imageName)
    val data = response.data ?: return AppResult.Error(response.message.ifBlank { "发送图片失败" })
    return AppResult.Success(data)
}
