/*
 * Pairs content text with a ChatMessage; source is optional and defaults to null.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatActionData(
    @SerializedName("content")
    val content: String,
    @SerializedName("message")
    val message: ChatMessage,
    @SerializedName("source")
    val source: String? = null
)
