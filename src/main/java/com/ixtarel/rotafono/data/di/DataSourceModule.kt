/*
 * Registers one Koin singleton per data source interface, each backed by a concrete storage class,
 * so callers ask for the interface and get one shared implementation. Constructor arguments come
 * from get(), which Koin resolves by the parameter's type from the modules loaded alongside this
 * one.
 */
package com.ixtarel.rotafono.data.di

import com.ixtarel.rotafono.data.datasource.AuthDataSourceLocal
import com.ixtarel.rotafono.data.datasource.AuthDataSourceRemote
import com.ixtarel.rotafono.data.datasource.CaseDataSourceLocal
import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.data.datasource.ChatDataSourceRemote
import com.ixtarel.rotafono.data.datasource.ConfigDataSourceRemote
import com.ixtarel.rotafono.data.datasource.EditorialNoteDataSourceRemote
import com.ixtarel.rotafono.data.datasource.ExtraDataSourceRemote
import com.ixtarel.rotafono.data.datasource.FcmDataSourceRemote
import com.ixtarel.rotafono.data.datasource.RssDataSourceRemote
import com.ixtarel.rotafono.data.datasource.SponsorDataSourceRemote
import com.ixtarel.rotafono.data.datasource.WeatherDataSourceRemote
import com.ixtarel.rotafono.data.storage.AuthStorageLocal
import com.ixtarel.rotafono.data.storage.AuthStorageRemote
import com.ixtarel.rotafono.data.storage.CaseStorageLocal
import com.ixtarel.rotafono.data.storage.CaseStorageRemote
import com.ixtarel.rotafono.data.storage.ChatStorageRemote
import com.ixtarel.rotafono.data.storage.ConfigStorageRemote
import com.ixtarel.rotafono.data.storage.EditorialNoteStorageRemote
import com.ixtarel.rotafono.data.storage.ExtraStorageRemote
import com.ixtarel.rotafono.data.storage.FcmStorageRemote
import com.ixtarel.rotafono.data.storage.OpenWeatherService
import com.ixtarel.rotafono.data.storage.RppRssService
import com.ixtarel.rotafono.data.storage.SponsorRemote
import org.koin.dsl.module

/**
 * Each single is built lazily on first request and then reused. If a type asked for by get() has
 * no definition in the loaded modules, Koin fails when that instance is first created, not when
 * the module loads.
 */
val dataSourceModule = module {
    // The local sources take no arguments, so they resolve without any other module.
    single<CaseDataSourceLocal> { CaseStorageLocal() }
    // Each get() is typed by the constructor parameter it fills, so three calls supply three
    // distinct dependencies.
    single<CaseDataSourceRemote> { CaseStorageRemote(get(), get(), get()) }
    single<ChatDataSourceRemote> { ChatStorageRemote(get()) }
    single<AuthDataSourceLocal> { AuthStorageLocal() }
    single<AuthDataSourceRemote> { AuthStorageRemote(get(), get()) }
    single<ConfigDataSourceRemote> { ConfigStorageRemote(get()) }
    single<ExtraDataSourceRemote> { ExtraStorageRemote(get(), get()) }
    single<WeatherDataSourceRemote> { OpenWeatherService(get(), get()) }
    single<RssDataSourceRemote> { RppRssService(get(), get()) }
    single<FcmDataSourceRemote> { FcmStorageRemote(get()) }
    single<EditorialNoteDataSourceRemote> { EditorialNoteStorageRemote(get(),get(), get()) }
    single<SponsorDataSourceRemote> { SponsorRemote(get(), get()) }
}
