/*
 * Gson model of one coin ledger entry, with its type, an optional source and an optional remark.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Amount and balance arrive as strings, so callers must parse them before doing arithmetic.
 */
data class CoinLog(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("balance_after") val balanceAfter: String,
    @SerializedName("source") val source: String?,
    @SerializedName("remark") val remark: String?,
    @SerializedName("created_at") val createdAt: String?
)
