/*
 * Shrinks a bitmap so its longer side equals size, keeping the aspect ratio. A bitmap already
 * within size is returned unchanged. For example, 4000x3000 with size 1000 gives a factor of 0.25
 * and 1000x750.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import android.graphics.Bitmap
import kotlin.math.roundToInt

fun Bitmap.scaleBitmap(size: Int): Bitmap {
    val width = this.width
    val height = this.height

    val currentMaxSize = maxOf(width, height)

    if (currentMaxSize <= size) {
        return this
    }

    val scaleFactor = size.toFloat() / currentMaxSize
    val scaledWidth = (width * scaleFactor).roundToInt()
    val scaledHeight = (height * scaleFactor).roundToInt()

    return Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
}
