/*
 * Builds a Retrofit instance for an XML feed over an OkHttp client with 30-second timeouts, a
 * one-second ping interval and full body logging, and decodes responses with a non-strict Simple
 * XML converter.
 */
package com.ixtarel.rotafono.data.network.remote.retrofit

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.component.KoinComponent
import org.simpleframework.xml.core.Persister

import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object RppRssApiClient : KoinComponent {

    fun create(baseUrl: String) : Retrofit {
        val xmlPersister = Persister()

        val client : OkHttpClient = OkHttpClient.Builder().run {
            connectTimeout(MAX_TIMEOUT.toLong() , TimeUnit.SECONDS)
            readTimeout(MAX_TIMEOUT.toLong() , TimeUnit.SECONDS)
            writeTimeout(MAX_TIMEOUT.toLong() , TimeUnit.SECONDS)
            pingInterval(1 , TimeUnit.SECONDS)
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            addInterceptor(logging)
            // No response cache is set, so every request is sent to the network.
            cache(null)
            this
        }.build()

        // Non-strict parsing skips feed elements that the model classes do not map, instead of
        // failing the call.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(xmlPersister))
            .client(client)
            .build()
    }

    private const val MAX_TIMEOUT = 30
}
