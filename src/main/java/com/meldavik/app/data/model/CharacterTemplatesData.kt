/*
 * Holds the Character list that Gson reads from the JSON key templates.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class CharacterTemplatesData(
    @SerializedName("templates")
    val templates: List<Character>
)
