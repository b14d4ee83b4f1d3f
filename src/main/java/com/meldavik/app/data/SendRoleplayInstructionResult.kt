/*
 * Asks the server to generate a roleplay instruction for a session from a theme, returning data or
 * an Error.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.ChatActionData

suspend fun AppRepository.sendRoleplayInstructionResult(
    sessionId: Int,
    theme: String
): AppResult<ChatActionData> {
    val response = api.sendRoleplayInstruction(sessionManager.bearerToken(), sessionId, theme)
    val data = response.data ?: return AppResult.Error(response.message.ifBlank { "生成入戏指令失败" })
    return AppResult.Success(data)
}
