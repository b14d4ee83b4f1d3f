/*
 * Describes a charge parsed from snake_case JSON keys: whether it was allowed, its source, and the
 * coins and resulting wallet, each given as an Int and as a decimal String.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChargeInfo(
    @SerializedName("allowed")
    val allowed: Boolean? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("coins")
    val coins: Int? = null,
    @SerializedName("coins_decimal")
    val coinsDecimal: String? = null,
    @SerializedName("wallet_after")
    val walletAfter: Int? = null,
    @SerializedName("wallet_after_decimal")
    val walletAfterDecimal: String? = null
)
