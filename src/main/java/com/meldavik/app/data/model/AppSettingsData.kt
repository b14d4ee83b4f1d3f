package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Public app settings; the invite reward may be absent, the reply cost comes as a decimal string.
 */
data class AppSettingsData(
    @SerializedName("invite_reward_coins") val inviteRewardCoins: Int?,
    @SerializedName("default_coin_cost_decimal") val defaultCoinCostDecimal: String
)
