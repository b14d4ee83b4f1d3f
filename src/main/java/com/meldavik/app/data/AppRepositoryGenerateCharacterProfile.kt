/*
 * Asks the API to generate a character profile from a preferred type, free-form notes and a chat
 * session, and returns only the profile part of the reply.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.CharacterProfile

suspend fun AppRepository.generateCharacterProfileResult(
    preferredType: String,
    notes: String,
    sessionId: Int
): AppResult<CharacterProfile> {
    val response = api.generateCharacterProfile(
        authorization = sessionManager.bearerToken(),
        preferredType = preferredType,
        notes = notes,
        sessionId = sessionId
    )
    return if (response.data != null) {
        AppResult.Success(response.data.profile)
    } else {
        AppResult.Error(response.message?.takeIf { it.isNotBlank() } ?: "生成角色画像失败")
    }
}
