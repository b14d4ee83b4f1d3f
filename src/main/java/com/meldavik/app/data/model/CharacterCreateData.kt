package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to a character create; holds the saved character.
 */
data class CharacterCreateData(
    @SerializedName("character") val character: Character
)
