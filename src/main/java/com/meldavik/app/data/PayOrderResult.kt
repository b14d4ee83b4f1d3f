/*
 * Pays the order with the given id and, on success, saves the user returned alongside the payment
 * result.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.OrderPayData

suspend fun AppRepository.payOrderResult(orderId: Int): AppResult<OrderPayData> {
    val response = api.payOrder(sessionManager.bearerToken(), orderId)
    val data = response.data
    return if (data == null) {
        // With a null payload no user is saved; the error carries the server message or a fixed
        // fallback.
        AppResult.Error(response.message.ifBlank { "支付失败" })
    } else {
        sessionManager.saveUser(data.user)
        AppResult.Success(data)
    }
}
