/*
 * Gson wrapper that unpacks the session list from a response's sessions key.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatSessionListData(
    @SerializedName("sessions") val sessions: List<ChatSession>
)
