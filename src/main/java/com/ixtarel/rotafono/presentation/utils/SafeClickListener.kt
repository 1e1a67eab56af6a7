package com.ixtarel.rotafono.presentation.utils

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores the clicks that follow one within [interval] milliseconds.
 */
class SafeClickListener(
    private val interval: Long = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        onSafeClick(v)
    }
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(onSafeClick = onSafeClick))
}
