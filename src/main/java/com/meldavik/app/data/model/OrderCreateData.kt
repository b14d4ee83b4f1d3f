package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to an order create; holds the new order.
 */
data class OrderCreateData(
    @SerializedName("order") val order: Order
)
