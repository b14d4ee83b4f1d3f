package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Wrapper matching the "orders" key of the order list reply.
 */
data class OrdersData(
    @SerializedName("orders") val orders: List<Order>
)
