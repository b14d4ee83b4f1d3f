package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Profile reply; the signed-in user.
 */
data class ProfileData(
    @SerializedName("user") val user: User
)
