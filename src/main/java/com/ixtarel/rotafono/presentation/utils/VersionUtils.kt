package com.ixtarel.rotafono.presentation.utils

import com.ixtarel.rotafono.presentation.App

/**
 * True when the installed versionName is lower than this version, comparing the dot-separated
 * numbers one by one (a missing part counts as 0).
 */
fun String.isVersionLowerThan(): Boolean {
    val context = App.applicationContext()
    val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: return false
    val mine = installed.split(".").map { it.trim().toIntOrNull() ?: 0 }
    val other = split(".").map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(mine.size, other.size)) {
        val a = mine.getOrElse(i) { 0 }
        val b = other.getOrElse(i) { 0 }
        if (a != b) return a < b
    }
    return false
}
