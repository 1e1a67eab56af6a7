// Stand-in for Google Mobile Ads: no ad server here; the ad view is a plain box that shows where the ad goes.
package com.google.android.gms.ads.admanager

class AdManagerAdRequest private constructor() {
    class Builder {
        fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
