/*
 * Turns any Drawable into a Bitmap. A BitmapDrawable hands back its own bitmap; any other drawable
 * is drawn at its intrinsic size onto a new ARGB_8888 bitmap.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        return bitmap
    }
    val bitmap = Bitmap.createBitmap(
        intrinsicWidth,
        intrinsicHeight,
        Bitmap.Config.ARGB_8888,
    )
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
