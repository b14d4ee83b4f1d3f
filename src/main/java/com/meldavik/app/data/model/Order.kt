package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A shop order; status is "paid" once paid, anything else is still pending.
 */
data class Order(
    @SerializedName("id") val id: Int,
    @SerializedName("order_no") val orderNo: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("status") val status: String
)
