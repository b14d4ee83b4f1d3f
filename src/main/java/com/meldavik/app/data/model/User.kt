package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the backend sends it; the balance comes as an integer and as a decimal string.
 */
data class User(
    @SerializedName("username") val username: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("coins") val coins: Int,
    @SerializedName("coins_decimal") val coinsDecimal: String?,
    @SerializedName("member_expire_at") val memberExpireAt: String?,
    @SerializedName("status") val status: Int,
    @SerializedName("invite_code") val inviteCode: String?
)
