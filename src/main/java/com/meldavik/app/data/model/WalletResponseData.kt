package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The balance arrives twice, as an integer and as a decimal string; logs default to empty when the
 * field is absent.
 */
data class WalletResponseData(
    @SerializedName("coin_balance") val coinBalance: Int,
    @SerializedName("coin_balance_decimal") val coinBalanceDecimal: String,
    @SerializedName("logs") val logs: List<CoinLog> = emptyList()
)
