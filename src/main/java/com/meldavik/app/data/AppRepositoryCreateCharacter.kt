/*
 * Creates a character through the API using the stored bearer token, and returns the created
 * Character on success or the server's message as an error.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.Character

suspend fun AppRepository.createCharacterResult(
    name: String,
    gender: String,
    intro: String,
    persona: String,
    openingLine: String,
    tags: String,
    type: String,
    isPublic: Boolean
): AppResult<Character> {
    val response = api.createCharacter(
        authorization = sessionManager.bearerToken(),
        name = name,
        gender = gender,
        intro = intro,
        persona = persona,
        openingLine = openingLine,
        tags = tags,
        type = type,
        isPublic = if (isPublic) 1 else 0
    )
    val data = response.data
    return if (data != null) {
        AppResult.Success(data.character)
    } else {
        AppResult.Error(response.message?.takeIf { it.isNotBlank() } ?: "创建角色失败")
    }
}
