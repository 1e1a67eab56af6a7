/*
 * Builds Firebase Analytics events that carry a common set of parameters and hands them to
 * BaseAnalytics for logging. The optional item id and value are added only when given. Origin
 * "android", the device UID and the user id are always added, read from UserPreferences through
 * Koin.
 */
package com.ixtarel.rotafono.presentation.utils.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixtarel.rotafono.data.storage.UserPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Names passed as eventName to submitEvent.
 */
const val EVENT_LOGIN_SUCCESS = "inicio_sesion"
const val EVENT_FONO_BOT_TAP = "tap_fonobot"
const val EVENT_NOTE_SECTION_TAP = "tap_nota_seccion"
const val EVENT_NOTE_DETAIL_TAP = "tap_nota_detalle"
const val EVENT_CASE_DETAIL_TAP = "tap_detalle_caso"
const val EVENT_CATEGORY_TAP = "tap_categoria"

class AppAnalytics : BaseAnalytics(), KoinComponent {

    /**
     * Resolved from Koin lazily, so the first submitEvent call is where a missing binding would
     * surface.
     */
    private val preferences by inject<UserPreferences>()

    init {
        // sendEvent drops every event while this field is null, so it must be set before any
        // submit.
        firebaseAnalytics = Firebase.analytics
    }

    fun submitEvent(eventName: String, itemId: String? = null, value: String? = null) {
        val data = Bundle()
        if (itemId != null) {
            data.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        if (value != null) {
            data.putString(FirebaseAnalytics.Param.VALUE, value)
        }

        data.putString(FirebaseAnalytics.Param.ORIGIN, "android")
        data.putString(FirebaseAnalytics.Param.CHARACTER, preferences.getDeviceUID())
        data.putString(FirebaseAnalytics.Param.AFFILIATION, preferences.getUserId())

        sendEvent(eventName, data)
    }
}
