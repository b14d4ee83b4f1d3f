/*
 * Loads coin products without sending any token; a null data payload becomes an error.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.CoinProduct

suspend fun AppRepository.fetchCoinProducts(): AppResult<List<CoinProduct>> {
    val response = api.getCoinProducts()
    val data = response.data
    return if (data == null) {
        // A blank server message falls back to a fixed default text.
        AppResult.Error(response.message.ifBlank { "获取金币商品失败" })
    } else {
        AppResult.Success(data.products)
    }
}
