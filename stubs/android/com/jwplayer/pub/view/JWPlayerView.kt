// Stand-in for JW Player: no licence server and no media decoding here; the player keeps its state and calls its listeners, it plays nothing.
package com.jwplayer.pub.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState

/** A black 16:9 box; a tap plays or pauses its [player]. */
class JWPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    val player: JWPlayer = JWPlayer()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 24 * resources.displayMetrics.density
    }

    init {
        setBackgroundColor(Color.BLACK)
        player.onStateChanged = { invalidate() }
        setOnClickListener {
            if (player.state == PlayerState.PLAYING) player.pause() else player.play()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(w, resolveSize(w * 9 / 16, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val label = if (player.state == PlayerState.PLAYING) "\u275A\u275A" else "\u25B6"
        val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(label, width / 2f, y, textPaint)
    }
}
