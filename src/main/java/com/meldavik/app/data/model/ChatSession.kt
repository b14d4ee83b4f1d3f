/*
 * Gson model for one chat session between a user and a character, with a preview of the last
 * message and a message count; the last message and both timestamps are nullable and may be
 * absent.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatSession(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("character_id") val characterId: Int,
    @SerializedName("title") val title: String,
    @SerializedName("last_message") val lastMessage: String?,
    @SerializedName("message_count") val messageCount: Int,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?
)
