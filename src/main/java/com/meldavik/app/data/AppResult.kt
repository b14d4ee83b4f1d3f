/*
 * Wraps an outcome as either returned data or an error message.
 */
package com.meldavik.app.data

sealed class AppResult<out T> {
    data class Success<T>(val data: T) : AppResult<T>()
    data class Error(val message: String) : AppResult<Nothing>()
}
