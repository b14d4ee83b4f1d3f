package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A character profile the backend made up, used to fill the create form.
 */
data class CharacterProfile(
    @SerializedName("name") val name: String,
    @SerializedName("intro") val intro: String,
    @SerializedName("persona") val persona: String,
    @SerializedName("opening_line") val openingLine: String,
    @SerializedName("tags") val tags: String,
    @SerializedName("type") val type: String
)
