// Stand-in for the video trimmer view (idv.luchafang.videotrimmer): no served package cuts video here and no frames are decoded; the view keeps and reports the selected range, and onSaveClicked writes the chosen file, uncut, into destDirPath and reports it.
package idv.luchafang.videotrimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File

/**
 * A timeline bar with the selected range between two handles. Dragging a handle calls
 * onSelectRangeStart, onSelectRange (while moving) and onSelectRangeEnd; show() and
 * [setSelectedRange] report a range the same way. The range keeps within [minDuration, maxDuration].
 */
class VideoTrimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface OnSelectedRangeChangedListener {
        fun onSelectRangeStart()
        fun onSelectRange(startMs: Long, endMs: Long)
        fun onSelectRangeEnd(startMs: Long, endMs: Long)
        fun onTrimStarted()
        fun getResult(uri: Uri)
        fun cancelAction()
        fun onError(message: String)
    }

    var video: File? = null
        private set
    /** The video's length (ms) as read from its metadata; 0 when unknown. */
    var videoDurationMs: Long = 0L
        private set
    var maxDuration: Long = 0L
        private set
    var minDuration: Long = 0L
        private set
    var frameCountInWindow: Int = 0
        private set
    var extraDragSpace: Float = 0f
        private set
    var startMs: Long = 0L
        private set
    var endMs: Long = 0L
        private set

    private var listener: OnSelectedRangeChangedListener? = null
    private var dragging = 0 // -1 start handle, 1 end handle
    private val trackPaint = Paint().apply { color = Color.DKGRAY }
    private val rangePaint = Paint().apply { color = Color.argb(0x80, 0xFF, 0xFF, 0xFF) }
    private val handlePaint = Paint().apply { color = Color.WHITE }

    fun setVideo(video: File): VideoTrimmerView = apply {
        this.video = video
        videoDurationMs = try {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(video.path)
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                } finally {
                    release()
                }
            }
        } catch (e: Exception) {
            0L
        }
    }

    fun setMaxDuration(ms: Long): VideoTrimmerView = apply { maxDuration = ms }

    fun setMinDuration(ms: Long): VideoTrimmerView = apply { minDuration = ms }

    fun setFrameCountInWindow(count: Int): VideoTrimmerView = apply { frameCountInWindow = count }

    fun setExtraDragSpace(px: Float): VideoTrimmerView = apply { extraDragSpace = px }

    fun setOnSelectedRangeChangedListener(listener: OnSelectedRangeChangedListener): VideoTrimmerView =
        apply { this.listener = listener }

    /** Selects the start of the video up to maxDuration and reports it. */
    fun show() {
        val end = when {
            videoDurationMs > 0 && maxDuration > 0 -> minOf(videoDurationMs, maxDuration)
            videoDurationMs > 0 -> videoDurationMs
            else -> maxDuration
        }
        setSelectedRange(0L, end)
    }

    /** Selects [start, end] (kept within the limits) and reports it as a finished drag. */
    fun setSelectedRange(start: Long, end: Long) {
        listener?.onSelectRangeStart()
        select(start, end, movingStart = false)
        listener?.onSelectRange(startMs, endMs)
        listener?.onSelectRangeEnd(startMs, endMs)
    }

    /**
     * Writes the chosen video, uncut, as a new file into [destDirPath] on a worker thread, then calls
     * getResult with its uri (or onError). startMs/endMs are not applied: nothing here cuts video.
     */
    fun onSaveClicked(uri: Uri, destDirPath: String, startMs: Float, endMs: Float, listener: OnSelectedRangeChangedListener) {
        listener.onTrimStarted()
        Thread {
            try {
                val name = (uri.lastPathSegment ?: "video.mp4").substringAfterLast('/')
                val out = File(destDirPath, "trimmed_${System.currentTimeMillis()}_$name")
                out.parentFile?.mkdirs()
                val input = if (uri.scheme == null || uri.scheme == "file") File(uri.path!!).inputStream()
                else context.contentResolver.openInputStream(uri) ?: throw IllegalStateException("Cannot open $uri")
                input.use { i -> out.outputStream().use { o -> i.copyTo(o) } }
                listener.getResult(Uri.fromFile(out))
            } catch (e: Exception) {
                listener.onError(e.message ?: e.toString())
            }
        }.start()
    }

    private val timelineMs: Long
        get() = maxOf(videoDurationMs, maxDuration, endMs, 1L)

    private fun select(start: Long, end: Long, movingStart: Boolean) {
        val total = timelineMs
        var s = start.coerceIn(0L, total)
        var e = end.coerceIn(0L, total)
        val min = minDuration.coerceAtMost(total)
        if (movingStart) {
            s = s.coerceAtMost(e - min).coerceAtLeast(0L)
            if (maxDuration > 0) s = s.coerceAtLeast(e - maxDuration)
        } else {
            e = e.coerceAtLeast(s + min).coerceAtMost(total)
            if (maxDuration > 0) e = e.coerceAtMost(s + maxDuration)
        }
        startMs = s
        endMs = e
        invalidate()
    }

    private fun xOf(ms: Long) = ms.toFloat() / timelineMs * width
    private fun msOf(x: Float) = (x / width.coerceAtLeast(1) * timelineMs).toLong()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val slop = extraDragSpace + 24 * resources.displayMetrics.density
                val ds = Math.abs(event.x - xOf(startMs))
                val de = Math.abs(event.x - xOf(endMs))
                dragging = when {
                    ds <= slop && ds <= de -> -1
                    de <= slop -> 1
                    else -> return false
                }
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onSelectRangeStart()
            }
            MotionEvent.ACTION_MOVE -> if (dragging != 0) {
                if (dragging < 0) select(msOf(event.x), endMs, movingStart = true) else select(startMs, msOf(event.x), movingStart = false)
                listener?.onSelectRange(startMs, endMs)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging != 0) {
                dragging = 0
                listener?.onSelectRangeEnd(startMs, endMs)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, width.toFloat(), h, trackPaint)
        val s = xOf(startMs)
        val e = xOf(endMs)
        canvas.drawRect(s, 0f, e, h, rangePaint)
        val handleWidth = 4 * resources.displayMetrics.density
        canvas.drawRect(s, 0f, s + handleWidth, h, handlePaint)
        canvas.drawRect(e - handleWidth, 0f, e, h, handlePaint)
    }
}
