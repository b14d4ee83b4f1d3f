/*
 * Gson payload of a successful login: an auth token together with the user record.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("token") val token: String,
    @SerializedName("user") val user: User
)
