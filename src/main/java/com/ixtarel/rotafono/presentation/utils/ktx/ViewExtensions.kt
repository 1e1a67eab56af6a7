/*
 * Extension helpers for views: turning a flag into a visibility constant, a slide-up bounce with a
 * fade-in, counting how many lines a string wraps to at a text view's current width, error
 * coloring for text, and elapsed time read from a chronometer. The two activity snackbar helpers
 * both go through snack on the window's root view and differ only in the background drawable they
 * pass. snack centers bold white text and can shift the bar upward by a margin.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.Chronometer
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.Snackbar
import com.ixtarel.rotafono.R

/**
 * keepSpace matters only when the flag is false: it chooses INVISIBLE, which still takes layout
 * space, over GONE.
 */
fun Boolean.toVisibility(keepSpace: Boolean = false): Int {
    return when {
        this -> View.VISIBLE
        keepSpace -> View.INVISIBLE
        else -> View.GONE
    }
}

/**
 * Both animators run for one second in parallel. The view starts one measured height below its
 * place, overshoots 30 px up, dips 10 px down and settles at 0, and it becomes fully opaque within
 * the first third of the run.
 */
fun View.doBounceAnimation() {
    val objectAnimation = ObjectAnimator.ofFloat(
            this,
            "translationY",
            measuredHeight.toFloat(), -30f, +10f, 0f
    )

    val alphaAnimation = ObjectAnimator.ofFloat(
            this,
            "alpha",
            0f, 1f, 1f, 1f
    )

    objectAnimation.duration = 1000
    objectAnimation.start()

    alphaAnimation.duration = 1000
    alphaAnimation.start()
}

/**
 * The result depends on the current width and paint, so before layout a width of 0 gives one line
 * per character.
 */
fun AppCompatTextView.countLine(toMeasure: String): Int {
    var charNumber = toMeasure.length
    var consumed = 0
    val paintObject: Paint = paint
    var lines = 0
    // Each pass counts one line holding as many characters as fit in the current width, and at
    // least one (a glyph wider than the view, or a view not laid out yet); empty text gives 0.
    while (charNumber > consumed) {
        val toCheck = toMeasure.substring(consumed, charNumber)
        // With measureForwards true, breakText returns how many leading characters of the rest fit
        // within the width.
        consumed += paintObject.breakText(
                toCheck,
                true,
                width.toFloat(),
                null
        ).coerceAtLeast(1)
        lines++
    }
    return lines
}

fun TextView.setAsError(value: Boolean) {
    if (value)
        setTextColor(context.getColor(R.color.emphasisRed))
    else
        setTextColor(context.getColor(R.color.textColor))

}

fun Activity.showSnackBar(message: String, duration: Int = Snackbar.LENGTH_LONG,
                          margin: MarginLength = MarginLength.NONE) {
    window.decorView.rootView.snack(message, duration, R.drawable.custom_toast, margin)
}

fun Activity.showErrorSnackBar(message: String, duration: Int = Snackbar.LENGTH_LONG,
                               margin: MarginLength = MarginLength.NONE) {
    window.decorView.rootView.snack(message, duration, R.drawable.custom_error_toast, margin)
}

fun View.snack(message: String, duration: Int = Snackbar.LENGTH_LONG,
               drawableId: Int = R.drawable.custom_toast,
               margin: MarginLength = MarginLength.NONE) {
    // Looks up android.R.id.content under this view, so the receiver must contain the content
    // frame, as the decor root view does.
    val snackbar = Snackbar.make(this.findViewById(android.R.id.content), message, duration)
    val tv: TextView = snackbar.view.findViewById(R.id.snackbar_text)
    tv.setTextColor(Color.parseColor("#FFFFFF"))
    tv.setTypeface(tv.typeface, Typeface.BOLD)
    tv.gravity = Gravity.CENTER_HORIZONTAL
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
    }
    snackbar.view.background = context.getDrawable(drawableId);
    // The margin length is negated so the bar moves up by that many pixels, and NONE leaves it in
    // place.
    if (margin != MarginLength.NONE){
        snackbar.view.translationY = (margin.length * -1).toFloat()
    }
    ViewCompat.setElevation(snackbar.view, 6f)

    snackbar.show()
}

/**
 * Milliseconds since base, read on the same elapsed-realtime clock the chronometer counts against.
 */
val Chronometer.time: Long
    get() = SystemClock.elapsedRealtime() - base

/**
 * Integer division truncates, so 1,999 ms gives 1.
 */
val Chronometer.timeInSeconds: Long
    get() = time / 1000
