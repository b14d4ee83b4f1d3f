/*
 * Gson wrapper that unpacks the coin pack list from the products key.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class CoinProductsData(
    @SerializedName("products") val products: List<CoinProduct>
)
