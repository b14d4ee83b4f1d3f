/*
 * Wraps the list of ChatMessage objects found under the JSON key messages.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatMessagesData(
    @SerializedName("messages")
    val messages: List<ChatMessage>
)
