/*
 * Sends chat text, then syncs the saved user's coins from the reply's wallet before returning
 * success.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.ChatSendData

suspend fun AppRepository.sendMessageResult(
    sessionId: Int,
    content: String
): AppResult<ChatSendData> {
    val response = api.sendMessage(sessionManager.bearerToken(), sessionId, content)
    val data = response.data ?: return AppResult.Error(response.message.ifBlank { "发送失败" })
    // Skipped when no user is stored.
    UserBalanceSync.applyWallet(sessionManager.getUser(), data.wallet)?.let(sessionManager::saveUser)
    return AppResult.Success(data)
}
