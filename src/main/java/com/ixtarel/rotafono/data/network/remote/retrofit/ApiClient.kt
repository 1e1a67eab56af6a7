/*
 * Builds a Retrofit instance for a given base URL on an OkHttpClient with fixed timeouts and
 * HTTP/1.1 only. Before each request goes out, an interceptor reads the auth token from
 * UserPreferences through Koin and adds it as a Bearer Authorization header when one is present.
 * Scalars is registered before Gson, so String and primitive values use it and other types fall to
 * Gson.
 */
package com.ixtarel.rotafono.data.network.remote.retrofit

import com.ixtarel.rotafono.data.storage.UserPreferences

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient : KoinComponent{
    /**
     * The value is in seconds and is applied separately to connect, read and write.
     */
    private const val MAX_TIMEOUT = 30

    /**
     * Each call builds a new OkHttpClient, so instances made for different base URLs share no
     * connection pool. Retrofit's builder throws if baseUrl does not end in "/".
     */
    fun create(baseUrl: String): Retrofit {
        // 1️⃣ OkHttp Client con interceptor de token
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(MAX_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(MAX_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(MAX_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .pingInterval(1, TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .addInterceptor { chain ->
                val original = chain.request()

                // Inyección de tokens diferida con Koin (lazy)
                val userPrefs: UserPreferences by inject()
                // inject() is a lazy delegate declared inside the interceptor, so UserPreferences
                // is resolved from Koin here on every request, not when create() runs. Koin only
                // needs it registered before the first request.
                val token = userPrefs.getAuthToken()

                // A null or blank token sends the request unchanged, with no Authorization header.
                // Login and signup calls made before any token exists go out this way.
                val request = if (!token.isNullOrBlank()) {
                    original.newBuilder()
                        .addHeader("Authorization", "Bearer $token")
                        .build()
                } else {
                    original
                }

                chain.proceed(request)
            }
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // The interceptor stays in the chain but logs nothing at this level.
                    level = HttpLoggingInterceptor.Level.NONE
                }
            )
            .build()

        // 2️⃣ Retrofit
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
