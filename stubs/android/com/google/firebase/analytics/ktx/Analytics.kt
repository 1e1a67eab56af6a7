// Stand-in for the Analytics Kotlin extension (com.google.firebase.analytics.ktx): Firebase.analytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.StandInRuntime
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(StandInRuntime.applicationContext())
