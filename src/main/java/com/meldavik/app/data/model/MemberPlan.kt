/*
 * Gson model of a membership plan, covering its price, its length in days, its daily free
 * allowance and a status flag.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class MemberPlan(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: Double,
    @SerializedName("days") val days: Int,
    @SerializedName("daily_free_limit") val dailyFreeLimit: Int,
    @SerializedName("status") val status: Int
)
