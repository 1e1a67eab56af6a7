/*
 * Starts Koin dependency injection with all seven modules when the process creates the
 * application. Also keeps a static reference to itself, so that applicationContext() can be called
 * from code that has no Context.
 */
package com.ixtarel.rotafono.presentation

import android.app.Application
import android.content.Context
import com.ixtarel.rotafono.data.di.dataSourceModule
import com.ixtarel.rotafono.data.di.networkModule
import com.ixtarel.rotafono.data.di.preferencesModule
import com.ixtarel.rotafono.data.di.repositoryModule
import com.ixtarel.rotafono.domain.di.useCaseModule
import com.ixtarel.rotafono.presentation.di.supportModule
import com.ixtarel.rotafono.presentation.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    init {
        // Assigned in the constructor, so the reference exists before onCreate runs.
        instance = this
    }

    companion object {
        private var instance: App? = null

        fun applicationContext(): Context {
            // Throws NullPointerException if called before the App object has been constructed.
            return instance!!.applicationContext
        }
    }

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@App)
            modules(
                preferencesModule,
                networkModule,
                repositoryModule,
                viewModelModule,
                useCaseModule,
                dataSourceModule,
                supportModule
            )
        }
    }
}
