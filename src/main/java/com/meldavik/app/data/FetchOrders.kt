/*
 * Fetches the user's orders with the stored bearer token and unwraps them into an AppResult.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.Order

suspend fun AppRepository.fetchOrders(): AppResult<List<Order>> {
    val response = api.getOrders(sessionManager.bearerToken())
    val data = response.data
    return if (data == null) {
        // Failure here depends only on a null data field, not on any status code.
        AppResult.Error(response.message.ifBlank { "获取订单失败" })
    } else {
        AppResult.Success(data.orders)
    }
}
