/*
 * Binds each domain repository interface to its data-layer implementation as a Koin singleton, so
 * every caller asking for the interface shares one instance. Constructor arguments come from
 * get(), which Koin resolves by type from the registered definitions.
 */
package com.ixtarel.rotafono.data.di

import com.ixtarel.rotafono.data.repository.AuthRepositoryImpl
import com.ixtarel.rotafono.data.repository.CaseRepositoryImpl
import com.ixtarel.rotafono.data.repository.ConfigRepositoryImpl
import com.ixtarel.rotafono.data.repository.EditorialNoteRepositoryImpl
import com.ixtarel.rotafono.data.repository.ExtraRepositoryImpl
import com.ixtarel.rotafono.data.repository.SponsorRepositoryImpl
import com.ixtarel.rotafono.domain.repository.AuthRepository
import com.ixtarel.rotafono.domain.repository.CaseRepository
import com.ixtarel.rotafono.domain.repository.ConfigRepository
import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository
import com.ixtarel.rotafono.domain.repository.ExtraRepository
import com.ixtarel.rotafono.domain.repository.SponsorRepository
import org.koin.dsl.module

val repositoryModule = module {

    single<CaseRepository> {
        // Each get() is resolved by its parameter's type, so there must be one get() per
        // constructor argument, and a type with no definition fails when this singleton is first
        // requested.
        CaseRepositoryImpl(get(), get(), get())
    }

    single<AuthRepository> {
        AuthRepositoryImpl(get(), get(), get(), get())
    }
    single<ConfigRepository> {
        ConfigRepositoryImpl(get())
    }
    single<ExtraRepository> {
        ExtraRepositoryImpl(get(), get(), get())
    }

    single<EditorialNoteRepository> {
        EditorialNoteRepositoryImpl(get())
    }

    single<SponsorRepository> {
        SponsorRepositoryImpl(get())
    }
}
