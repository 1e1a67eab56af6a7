package com.ixtarel.rotafono.presentation.utils.ktx

import android.content.ClipData
import android.content.Context
import android.os.Build
import android.text.ClipboardManager
import java.text.Normalizer
import java.util.Locale

/**
 * This will strip accents and non-alphanumeric characters from a string,
 * replace any white space with a replacement string, defaulting to '-',
 * and lowercase the result.
 *
 * @param replacement String: ("-")
 * @return String: the slugified string
 */
fun String.slugify(replacement: String = "-"): String {
    // NFD splits accented letters into a base letter plus a combining mark, so dropping non-ASCII
    // keeps the base. For example, "Café Río!" becomes "cafe-rio".
    val slug = Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(Regex("[^\\p{ASCII}]"), "")
        .replace(Regex("[^a-zA-Z0-9\\s]+"), "").trim()
        .replace(Regex("\\s+"), replacement)

    return slug.lowercase(Locale.ROOT)
}

/**
 * Set text on clipboard
 *
 * @param context Context
 */
fun String.setClipboard(context: Context) {
    // Before Honeycomb only the text-only clipboard exists. Later versions store a ClipData
    // labelled "Copied Text".
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = this
    } else {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", this)
        clipboard.setPrimaryClip(clip)
    }
}
