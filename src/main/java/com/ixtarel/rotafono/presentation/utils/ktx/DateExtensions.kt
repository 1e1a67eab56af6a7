/*
 * Converts between epoch milliseconds, date strings and relative "time ago" text. Each call builds
 * its own SimpleDateFormat with the device's default locale. The pattern defaults to
 * FORMAT_DD_MM_YYYY and the zone to GMT, and a null tz keeps the device's default zone. The String
 * form of toFriendlyTimeAgo parses first and then hands the millis to the Long form.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val FORMAT_DD_MM_YYYY = "dd/MM/yyyy"

fun Long.toFormattedDate(
    format: String = FORMAT_DD_MM_YYYY,
    tz: String? = "GMT"
): String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())

    tz?.let { sdf.timeZone = TimeZone.getTimeZone(it) }

    return sdf.format(this)
}

fun String.toDate(
    format: String = FORMAT_DD_MM_YYYY,
    tz: String? = "GMT"
): Date {
    val sdf = SimpleDateFormat(format, Locale.getDefault())

    tz?.let { sdf.timeZone = TimeZone.getTimeZone(it) }

    // Throws ParseException when the start of the string does not match the pattern. Text left
    // over after a match is ignored.
    return sdf.parse(this)
}

@Throws(ParseException::class)
fun String.toFriendlyTimeAgo(
    format: String = FORMAT_DD_MM_YYYY,
    tz: String? = "GMT"
): String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())

    tz?.let { sdf.timeZone = TimeZone.getTimeZone(it) }

    return sdf.parse(this).time.toFriendlyTimeAgo()
}

/**
 * Returns a relative time span from now (e.g. "5 minutes ago"), with minute resolution
 */
fun Long.toFriendlyTimeAgo(): String {
    val now = Calendar.getInstance().timeInMillis

    // Times later than now come out as future phrases such as "in 5 minutes". The minute
    // resolution means spans are never shown in seconds.
    return DateUtils.getRelativeTimeSpanString(
        this, now,
        DateUtils.MINUTE_IN_MILLIS,
    ).toString()
}
