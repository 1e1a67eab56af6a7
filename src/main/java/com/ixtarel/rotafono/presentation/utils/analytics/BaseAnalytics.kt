/*
 * Holds the Firebase Analytics instance for subclasses and logs events through it. Each name first
 * passes through DeviceUtil.resizeEventKeyToFirebase, and nothing is logged while no instance is
 * set.
 */
package com.ixtarel.rotafono.presentation.utils.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtarel.rotafono.presentation.utils.DeviceUtil

open class BaseAnalytics {
    protected var firebaseAnalytics: FirebaseAnalytics? = null

    protected fun isEnabledAnalytics(): Boolean = DeviceUtil.isFirebaseAnalytics

    protected fun sendEvent(name: String, params: Bundle) {
        firebaseAnalytics?.logEvent(DeviceUtil.resizeEventKeyToFirebase(name), params)
    }
}
