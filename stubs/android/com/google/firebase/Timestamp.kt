// Stand-in for com.google.firebase.Timestamp: a point in time as seconds + nanoseconds since the epoch (UTC).
package com.google.firebase

import java.util.Date

/**
 * Unlike the SDK's Timestamp, this class is not Parcelable, so it cannot be written to an Intent
 * or Bundle as a parcel.
 */
class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp> {

    init {
        require(nanoseconds in 0..999_999_999) { "Timestamp nanoseconds out of range: $nanoseconds" }
        require(seconds in MIN_SECONDS..MAX_SECONDS) { "Timestamp seconds out of range: $seconds" }
    }

    constructor(date: Date) : this(
        Math.floorDiv(date.time, 1000L),
        (Math.floorMod(date.time, 1000L) * 1_000_000L).toInt()
    )

    /** Millisecond precision, as java.util.Date can hold no more. */
    fun toDate(): Date = Date(seconds * 1000L + nanoseconds / 1_000_000)

    override fun compareTo(other: Timestamp): Int =
        if (seconds != other.seconds) seconds.compareTo(other.seconds)
        else nanoseconds.compareTo(other.nanoseconds)

    override fun equals(other: Any?): Boolean =
        other is Timestamp && other.seconds == seconds && other.nanoseconds == nanoseconds

    override fun hashCode(): Int = 31 * seconds.hashCode() + nanoseconds

    override fun toString(): String = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"

    companion object {
        // 0001-01-01T00:00:00Z .. 9999-12-31T23:59:59Z
        private const val MIN_SECONDS = -62_135_596_800L
        private const val MAX_SECONDS = 253_402_300_799L

        @JvmStatic
        fun now(): Timestamp = Timestamp(Date())
    }
}
