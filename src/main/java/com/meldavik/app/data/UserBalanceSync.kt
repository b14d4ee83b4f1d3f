/*
 * Two overloads copy balance fields onto a User from differently shaped wallet payloads.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.User
import com.meldavik.app.data.model.WalletData
import com.meldavik.app.data.model.WalletResponseData

/**
 * 用户余额同步工具。
 *
 * 用接口返回的钱包信息更新用户的金币余额，其余字段保持不变。
 */
object UserBalanceSync {
    fun applyWallet(user: User?, wallet: WalletData?): User? {
        // A null wallet keeps the user as is; a null user yields null.
        if (user == null || wallet == null) return user
        return user.copy(coins = wallet.coins,
            coinsDecimal = wallet.coinsDecimal)
    }

    /**
     * Same rule, mapping the coinBalance fields of WalletResponseData.
     */
    fun applyWallet(user: User?, wallet: WalletResponseData?): User? {
        if (user == null || wallet == null) return user
        return user.copy(coins = wallet.coinBalance,
            coinsDecimal = wallet.coinBalanceDecimal)
    }
}
