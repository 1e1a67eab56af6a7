// Stand-in for Google Mobile Ads: no ad server here; the ad view is a plain box that shows where the ad goes.
package com.google.android.gms.ads

/** An ad slot's size in dp. */
class AdSize(val width: Int, val height: Int) {
    override fun toString() = "${width}x${height}_as"

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
