package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Wrapper matching the "characters" key of the character list reply.
 */
data class CharacterListData(
    @SerializedName("characters") val characters: List<Character>
)
