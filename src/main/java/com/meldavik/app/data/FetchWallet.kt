package com.meldavik.app.data

import com.meldavik.app.data.model.WalletResponseData

/**
 * Fetches the wallet with the bearer token, passes it with the cached user through
 * UserBalanceSync.applyWallet, and returns the wallet data.
 */
suspend fun AppRepository.fetchWallet(): AppResult<WalletResponseData> {
    val response = api.getWallet(sessionManager.bearerToken())
    val data = response.data
    return if (data == null) {
        AppResult.Error(response.message.ifBlank { "获取钱包失败" })
    } else {
        // A null from applyWallet skips saving, so the session keeps its current user, yet the
        // wallet is still returned as success.
        UserBalanceSync.applyWallet(sessionManager.getUser(), data)?.let { user ->
            sessionManager.saveUser(user)
        }
        AppResult.Success(data)
    }
}
