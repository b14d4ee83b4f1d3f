/*
 * Loads member plans without a token and returns the plans list, or an error when data is absent.
 */
package com.meldavik.app.data

import com.meldavik.app.data.model.MemberPlan

suspend fun AppRepository.fetchMemberPlans(): AppResult<List<MemberPlan>> {
    val response = api.getMemberPlans()
    val data = response.data
    return if (data == null) {
        // Only the message is kept; a blank one becomes a fixed text.
        AppResult.Error(response.message.ifBlank { "获取会员套餐失败" })
    } else {
        AppResult.Success(data.plans)
    }
}
