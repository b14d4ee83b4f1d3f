/*
 * One chat entry mapped from snake_case JSON; role and content have no default, while the four ids
 * default to 0 and createdAt defaults to null.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatMessage(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("session_id")
    val sessionId: Int = 0,
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("character_id")
    val characterId: Int = 0,
    @SerializedName("role")
    val role: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("created_at")
    val createdAt: String? = null
)
