package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to a paid order; the user comes back with the new balance or membership.
 */
data class OrderPayData(
    @SerializedName("user") val user: User
)
