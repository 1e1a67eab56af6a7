/*
 * Carries one nullable string under the "EXTRA_START_WITH" key, the same key AuthActivity reads,
 * and converts it to and from a Bundle or a SavedStateHandle.
 */
package com.ixtarel.rotafono.presentation.flow.auth

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AuthActivityArgs(
    val EXTRASTARTWITH: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("EXTRA_START_WITH", this.EXTRASTARTWITH)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("EXTRA_START_WITH", this.EXTRASTARTWITH)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthActivityArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = AuthActivityArgs::class.java.classLoader
            val __EXTRASTARTWITH : String?
            if (bundle.containsKey("EXTRA_START_WITH")) {
                __EXTRASTARTWITH = bundle.getString("EXTRA_START_WITH")
            } else {
                throw IllegalArgumentException("Required argument \"EXTRA_START_WITH\" is missing and does not have an android:defaultValue")
            }
            return AuthActivityArgs(__EXTRASTARTWITH)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AuthActivityArgs {
            val __EXTRASTARTWITH : String?
            if (savedStateHandle.contains("EXTRA_START_WITH")) {
                __EXTRASTARTWITH = savedStateHandle["EXTRA_START_WITH"]
            } else {
                throw IllegalArgumentException("Required argument \"EXTRA_START_WITH\" is missing and does not have an android:defaultValue")
            }
            return AuthActivityArgs(__EXTRASTARTWITH)
        }
    }
}
