package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The balance after a charge, as an integer and as a decimal string.
 */
data class WalletData(
    @SerializedName("coins") val coins: Int,
    @SerializedName("coins_decimal") val coinsDecimal: String
)
