/*
 * Gson payload returned when a session is created: the new id plus the full session record.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatSessionCreateData(
    @SerializedName("session_id") val sessionId: Int,
    @SerializedName("session") val session: ChatSession
)
