/*
 * Formats millisecond durations as zero-padded clock strings: Int values as hours, minutes and
 * seconds, and Long values as minutes and seconds only.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import java.util.concurrent.TimeUnit

/**
 * Minutes and seconds are what remains after the whole hours and whole minutes are taken out, so
 * 3,725,000 ms gives 01:02:05.
 */
fun Int.toTimeFormat() = String.format(
        "%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(this.toLong()),
        TimeUnit.MILLISECONDS.toMinutes(this.toLong()) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(this.toLong())
        ),
        TimeUnit.MILLISECONDS.toSeconds(this.toLong()) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(this.toLong())
        )
)

/**
 * Minutes do not wrap at 59, so 3,725,000 ms gives 62:05.
 */
fun Long.toSmallTimeFormat() = String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(this),
        TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(this)
        )
)
