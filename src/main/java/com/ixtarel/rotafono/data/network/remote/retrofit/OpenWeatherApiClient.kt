/*
 * Builds a Retrofit instance for any base URL over an OkHttp client with 30-second connect, read
 * and write timeouts, a one-second ping interval and full request and response body logging.
 */
package com.ixtarel.rotafono.data.network.remote.retrofit

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.component.KoinComponent

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object OpenWeatherApiClient : KoinComponent {

    fun create(baseUrl: String) : Retrofit {

        val client : OkHttpClient = OkHttpClient.Builder().run {
            connectTimeout(MAX_TIMEOUT.toLong() , TimeUnit.SECONDS)
            readTimeout(MAX_TIMEOUT.toLong() , TimeUnit.SECONDS)
            writeTimeout(MAX_TIMEOUT.toLong() , TimeUnit.SECONDS)
            pingInterval(1 , TimeUnit.SECONDS)
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            addInterceptor(logging)
            // run hands back the builder itself, so build() is applied to the configured instance.
            this
        }.build()


        // Converters are tried in the order added: scalars takes String and primitive types, and
        // Gson takes everything else.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private const val MAX_TIMEOUT = 30
}
