package com.meldavik.app.data

import kotlin.Unit

suspend fun AppRepository.fetchLogout(): AppResult<Unit> {
    // The logout response is ignored, so the local session is always cleared and Success returned.
    api.logout(sessionManager.bearerToken())
    sessionManager.clearSession()
    return AppResult.Success(Unit)
}
