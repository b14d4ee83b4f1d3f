/*
 * Gson model of a coin pack for sale, with its price and status.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * totalCoins defaults to coins plus bonusCoins only when built in Kotlin without that argument;
 * for example, 100 and 20 give 120.
 */
data class CoinProduct(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("coins") val coins: Int,
    @SerializedName("bonus_coins") val bonusCoins: Int,
    @SerializedName("total_coins") val totalCoins: Int = coins + bonusCoins,
    @SerializedName("price") val price: Double,
    @SerializedName("status") val status: Int
)
