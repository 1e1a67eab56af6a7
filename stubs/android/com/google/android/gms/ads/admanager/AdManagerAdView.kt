// Stand-in for Google Mobile Ads: no ad server here; the ad view is a plain box that shows where the ad goes.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.ads.AdSize

/** A light grey box of the ad size (dp) with "Ad" centred; loadAd only marks it loaded. */
class AdManagerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var adUnitId: String? = null

    var adSize: AdSize? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** True once loadAd was called. */
    var isLoaded: Boolean = false
        private set

    private val boxPaint = Paint().apply { color = Color.rgb(0xE0, 0xE0, 0xE0) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.density
    }

    @JvmName("setAdSizeValue")
    fun setAdSize(size: AdSize?) {
        adSize = size
    }

    fun loadAd(request: AdManagerAdRequest) {
        isLoaded = true
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        val size = adSize
        if (size == null) {
            setMeasuredDimension(0, 0)
        } else {
            setMeasuredDimension(
                resolveSize((size.width * density).toInt(), widthMeasureSpec),
                resolveSize((size.height * density).toInt(), heightMeasureSpec),
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), boxPaint)
        val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText("Ad", width / 2f, y, textPaint)
    }
}
