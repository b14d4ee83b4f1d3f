/*
 * Creates an order of the given type for a product through the API and wraps either the reply data
 * or the message in an AppResult.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.OrderCreateData

suspend fun AppRepository.createOrderResult(orderType: String, productId: Int): AppResult<OrderCreateData> {
    val response = api.createOrder(sessionManager.bearerToken(), orderType, productId)
    return if (response.data != null) {
        AppResult.Success(response.data)
    } else {
        AppResult.Error(response.message?.takeIf { it.isNotBlank() } ?: "创建订单失败")
    }
}
