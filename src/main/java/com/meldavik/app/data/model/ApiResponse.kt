package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every backend answer: data is null when the request was refused, and message says why.
 */
data class ApiResponse<T>(
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: T?
)
