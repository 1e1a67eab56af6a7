package com.ixtarel.rotafono.data.di

import android.content.Context
import com.ixtarel.rotafono.data.storage.UserPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Renaming this points to a new, empty preferences file, so values saved under the old name stop
 * being read.
 */
private const val PREFERENCES_NAME = "_ROTAFONO_PREFERENCE"

val preferencesModule = module {

    // Deber√° de existir un object ( usaremos el androidContext() )... que nos pase el application...
    // luego todo eso se pasa al objeto que queremos crear..
    single<UserPreferences> {
        // MODE_PRIVATE limits the file to this app.
        UserPreferences(
            sharedPreferences = androidContext().getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE
            ),
            context = androidContext()
        )
    }
}
