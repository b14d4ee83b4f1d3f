/*
 * Calls logout, clears the local session, and reports success whatever the server answered.
 */
package com.meldavik.app.data

suspend fun AppRepository.logoutResult(): AppResult<Unit> {
    api.logout(sessionManager.bearerToken())
    sessionManager.clearSession()
    return AppResult.Success(Unit)
}
