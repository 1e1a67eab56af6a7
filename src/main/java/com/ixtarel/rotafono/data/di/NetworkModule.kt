/*
 * Registers the app's network and Firebase singletons in a Koin module: a connection helper,
 * several Retrofit instances keyed by string qualifiers, three network handlers that share the
 * helper, the API interfaces built from those Retrofit instances, and Remote Config and Firestore.
 * Each API single finds its Retrofit by qualifier, so the qualifier string in a Retrofit
 * definition and in its lookup must match exactly or resolution fails at runtime. Every hard-coded
 * base URL passes through baseUrl, so one system property can redirect all of them to another
 * server.
 */
package com.ixtarel.rotafono.data.di

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.data.network.remote.api.AuthApi
import com.ixtarel.rotafono.data.network.remote.api.CaseApi
import com.ixtarel.rotafono.data.network.remote.api.EditorialNoteApi
import com.ixtarel.rotafono.data.network.remote.api.Extra2Api
import com.ixtarel.rotafono.data.network.remote.api.ExtraApi
import com.ixtarel.rotafono.data.network.remote.api.OpenWeatherApi
import com.ixtarel.rotafono.data.network.remote.api.RppNoteApi
import com.ixtarel.rotafono.data.network.remote.api.RppRssApi
import com.ixtarel.rotafono.data.network.remote.api.SponsorApi
import com.ixtarel.rotafono.data.network.remote.retrofit.ApiClient
import com.ixtarel.rotafono.data.network.remote.retrofit.NetworkHandler
import com.ixtarel.rotafono.data.network.remote.retrofit.OpenWeatherApiClient
import com.ixtarel.rotafono.data.network.remote.retrofit.RppRssApiClient
import com.ixtarel.rotafono.data.network.remote.retrofit.RssNetworkHandler
import com.ixtarel.rotafono.data.network.remote.retrofit.SimpleNetworkHandler
import com.ixtarel.rotafono.data.network.remote.utils.ConnectionUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Retrofit

/**
 * The system property `rotafono.server` (e.g. http://127.0.0.1:8089), when set, replaces the scheme,
 * host and port of a base URL and keeps its path; unset, the URL stays as given.
 */
private fun baseUrl(url: String): String {
    // With no property set, the given URL comes back unchanged; a malformed value makes toHttpUrl
    // throw, which fails creation of whichever Retrofit single asked for it.
    val server = System.getProperty("rotafono.server")?.toHttpUrl() ?: return url
    return url.toHttpUrl().newBuilder().scheme(server.scheme).host(server.host).port(server.port).build().toString()
}

val networkModule = module {

    // Bound to the interface type, so the get() calls in the handlers below resolve to this one
    // instance.
    single<ConnectionUtils> {
        ConnectionUtils.ConnectionUtilsImpl(androidContext())
    }
    // Retrofit

    single<Retrofit>(named("API_BASE_URL")) {
        // Koin builds each single on first request, and qualifiers that share a URL still get
        // separate Retrofit instances.
        ApiClient.create(baseUrl("https://api.newsradio.example/"))
    }

    single<Retrofit>(named("API_EXTRA_URL")) {
        ApiClient.create(baseUrl("https://extra-api.example/prod/"))
    }

    single<Retrofit>(named("API2_EXTRA_URL")) {
        ApiClient.create(baseUrl("https://extra2-api.example/api/"))
    }

    // The qualifier is the URL text itself, and the OpenWeatherApi lookup below repeats it
    // verbatim.
    single<Retrofit>(named("https://api.openweathermap.org/data/2.5/")) {
        OpenWeatherApiClient.create(baseUrl("https://api.openweathermap.org/data/2.5/"))
    }
    // RSS feed
    single<Retrofit>(named("https://news-site.example/")) {
        RppRssApiClient.create(baseUrl("https://news-site.example/"))
    }
    // EDITORIAL_NOTES_HOME_LIST
    single<Retrofit>(named("EDITORAL_NOTES_HOME_LIST_URL")) {
        ApiClient.create(baseUrl("https://api.newsradio.example/"))
    }

    single<Retrofit>(named("EDITORAL_NOTES_CATEGORY_LIST_URL")) {
        ApiClient.create(baseUrl("https://extra-api.example/prod/"))
    }

    // Sponsors API
    single<Retrofit>(named("SPONSOR_API_URL")) {
        ApiClient.create(baseUrl("https://api.newsradio.example/"))
    }

    // Network Handler

    single {
        // Each of the three handlers receives the same ConnectionUtils singleton through get().
        NetworkHandler(
            networkUtils = get()
        )
    }

    single {
        SimpleNetworkHandler(networkUtils = get())
    }

    single {
        RssNetworkHandler(networkUtils = get())
    }

    // AuthApi and CaseApi share the API_BASE_URL Retrofit instance.
    single<AuthApi> { get<Retrofit>(named("API_BASE_URL")).create(AuthApi::class.java) }
    single<CaseApi> { get<Retrofit>(named("API_BASE_URL")).create(CaseApi::class.java) }
    single<ExtraApi> { get<Retrofit>(named("API_EXTRA_URL")).create(ExtraApi::class.java) }
    single<Extra2Api> { get<Retrofit>(named("API2_EXTRA_URL")).create(Extra2Api::class.java) }
    single<OpenWeatherApi> {
        get<Retrofit>(named("https://api.openweathermap.org/data/2.5/")).create(OpenWeatherApi::class.java)
    }

    single<RppRssApi> {
        get<Retrofit>(named("https://news-site.example/")).create(RppRssApi::class.java)
    }

    // EDITORIAL
    single<EditorialNoteApi> {
        get<Retrofit>(named("EDITORAL_NOTES_HOME_LIST_URL")).create(EditorialNoteApi::class.java)
    }

    single<RppNoteApi> {
        get<Retrofit>(named("EDITORAL_NOTES_CATEGORY_LIST_URL")).create(RppNoteApi::class.java)
    }

    // Sponsor API
    single<SponsorApi> {
        get<Retrofit>(named("SPONSOR_API_URL")).create(SponsorApi::class.java)
    }

    // Firebase
    single<FirebaseRemoteConfig> {
        // also returns the Remote Config instance itself, so the single yields the config object
        // while the XML defaults are registered; the Task from setDefaultsAsync is not awaited
        // here.
        Firebase.remoteConfig.also { remoteConfig ->
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }
    // Firestore comes from the default Firebase app, with no settings applied in this module.
    single<FirebaseFirestore> { Firebase.firestore }
}
