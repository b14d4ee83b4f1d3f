package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The balance arrives twice, as an integer and as a decimal string; logs default to empty when the
 * field is absent. Every field has a default, so Gson builds it through the no-arg constructor.
 */
data class WalletResponseData(
    @SerializedName("coin_balance") val coinBalance: Int = 0,
    @SerializedName("coin_balance_decimal") val coinBalanceDecimal: String? = null,
    @SerializedName("logs") val logs: List<CoinLog> = emptyList()
)
