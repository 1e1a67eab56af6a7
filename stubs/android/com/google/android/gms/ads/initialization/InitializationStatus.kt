// Stand-in for Google Mobile Ads: no ad server here; the ad view is a plain box that shows where the ad goes.
package com.google.android.gms.ads.initialization

/** Handed to the initialization listener; there are no mediation adapters here, so the map is empty. */
class InitializationStatus internal constructor() {
    val adapterStatusMap: Map<String, Any> = emptyMap()
}
