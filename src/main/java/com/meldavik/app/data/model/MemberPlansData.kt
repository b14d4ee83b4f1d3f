/*
 * Gson wrapper that unpacks the membership plan list from the plans key.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class MemberPlansData(
    @SerializedName("plans") val plans: List<MemberPlan>
)
