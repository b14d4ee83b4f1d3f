package com.meldavik.app.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An AI character; it travels between screens in an Intent, so it is Parcelable. Everything but the
 * id and name may be missing.
 */
@Parcelize
data class Character(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("gender") val gender: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("intro") val intro: String?,
    @SerializedName("persona") val persona: String?,
    @SerializedName("opening_line") val openingLine: String?,
    @SerializedName("tags") val tags: String?
) : Parcelable
