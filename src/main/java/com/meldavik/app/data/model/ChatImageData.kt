/*
 * Holds reply text and two ChatMessage objects, read from image_message and reply_message, plus an
 * optional source.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatImageData(
    @SerializedName("reply")
    val reply: String,
    @SerializedName("image_message")
    val imageMessage: ChatMessage,
    @SerializedName("reply_message")
    val replyMessage: ChatMessage,
    @SerializedName("source")
    val source: String? = null
)
