// Stand-in for Google Mobile Ads: no ad server here; the ad view is a plain box that shows where the ad goes.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    /** Nothing to start; the listener is called on the main looper after this returns. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        Handler(Looper.getMainLooper()).post { listener?.onInitializationComplete(InitializationStatus()) }
    }
}
