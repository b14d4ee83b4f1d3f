package com.meldavik.app.data

import com.meldavik.app.data.model.Character

suspend fun AppRepository.fetchCharacters(): AppResult<List<Character>> {
    val token = sessionManager.getToken()
    // The auth header is only sent when a non-blank token is stored.
    val authHeader = if (token.isNullOrBlank()) null else sessionManager.bearerToken()
    val response = api.getCharacters(authHeader)
    return if (response.data != null) {
        // Success wraps the list as given; an empty list is still success.
        AppResult.Success(response.data.characters)
    } else {
        AppResult.Error(response.message?.takeIf { it.isNotBlank() } ?: "获取角色失败")
    }
}
