/*
 * Carries removed_count as an Int alongside a list of ChatMessage objects.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatRewindData(
    @SerializedName("removed_count")
    val removedCount: Int,
    @SerializedName("messages")
    val messages: List<ChatMessage>
)
