package com.meldavik.app.data.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one ApiService of the app. The backend's address is a setting: the JVM system property
 * "meldavik.api.baseUrl", or else the development backend on the emulator's host.
 */
object RetrofitClient {
    const val BASE_URL_PROPERTY = "meldavik.api.baseUrl"
    private const val DEFAULT_BASE_URL = "http://10.0.2.2:8080/api/"

    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
