package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Wrapper matching the "profile" key of the generate reply.
 */
data class CharacterProfileData(
    @SerializedName("profile") val profile: CharacterProfile
)
