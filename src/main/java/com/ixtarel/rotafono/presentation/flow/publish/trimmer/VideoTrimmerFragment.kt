/*
 * Lets the user pick a sub-range of one video and returns the trimmed file to the calling
 * activity. The shared view model supplies the maximum length, from the
 * "limit_seconds_record_video" config entry, and a pending list of video paths. The first path is
 * copied into the temp directory if needed and handed to VideoTrimmerView. Range callbacks update
 * the labels, store the chosen bounds and replay that clip on a looping ExoPlayer. The next button
 * asks the trimmer view to save the stored range into the temp dir. getResult then finishes the
 * activity with the output URI in the "paths" extra.
 */
package com.ixtarel.rotafono.presentation.flow.publish.trimmer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentVideoTrimmerBinding
import com.ixtarel.rotafono.presentation.utils.FileManager
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.getFilename
import com.ixtarel.rotafono.presentation.utils.ktx.copyToFile
import com.ixtarel.rotafono.presentation.utils.ktx.toSmallTimeFormat
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import idv.luchafang.videotrimmer.VideoTrimmerView
import java.io.File
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VideoTrimmerFragment : Fragment(R.layout.fragment_video_trimmer), VideoTrimmerView.OnSelectedRangeChangedListener {

    private var binding: FragmentVideoTrimmerBinding by autoCleared()
    private val parentViewModel: VideoTrimmerViewModel by sharedViewModel()

    /**
     * Built on first use, and that use must come after binding is set in onViewCreated, because
     * the block attaches the player to the player view; repeat-all keeps the clipped preview
     * looping.
     */
    internal val player: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build().also {
            it.repeatMode = Player.REPEAT_MODE_ALL
            binding.playerView.player = it
        }
    }
    /**
     * Maximum selectable length in milliseconds, taken from config; it stays 0 until config
     * arrives.
     */
    private var maxDuration: Long = 0
    private var evidencePath: String? = null
    /**
     * Selected bounds in milliseconds, handed to onSaveClicked; endMillis starts at the maximum,
     * so a save without dragging covers 0 to maxDuration.
     */
    private var startMillis: Float = 0f
    private var endMillis: Float = 0f


    companion object {
        val TAG = this::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentVideoTrimmerBinding.bind(view)
        binding.lyLoading.visibility = View.GONE

        // Playback stops before trimming, and the loading overlay stays up until getResult
        // finishes the activity or an error hides it.
        binding.nextButton.setSafeOnClickListener {
            binding.lyLoading.visibility = View.VISIBLE
            player.stop()
            try {
                // evidencePath is set only inside setupVideo, after the source file is in the temp
                // dir.
                evidencePath?.let {
                    // The fragment itself is the listener, so the outcome comes back through
                    // getResult or onError.
                    binding.videoTrimmerView.onSaveClicked(
                        Uri.parse(it),
                        FileManager.getInstance().getTempDir(requireContext()).path,
                        startMillis,
                        endMillis,
                        this
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "onViewCreated: error=$e")
                binding.lyLoading.visibility = View.GONE
            }
        }
        binding.cancelButton.setOnClickListener {
            player.stop()
            activity?.finish()
        }

        parentViewModel.config.observe(viewLifecycleOwner) {
            // The config value is a String of seconds, so "30" becomes 30000 ms; the cast and
            // toInt throw if the entry is missing or not numeric.
            maxDuration =
                (parentViewModel.config.value?.get("limit_seconds_record_video") as String).toInt() * 1000L
            endMillis = maxDuration * 1F

            parentViewModel.videosToTrim.value?.let { videos ->
                if (videos.isNotEmpty()) {
                    setupVideo(videos.first())
                    // Clearing the pending list stops a later config emission, such as the replay
                    // to a new view's observer, from setting up the same video again.
                    parentViewModel.setVideosToTrim(emptyList())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only stops playback; onSelectRangeEnd sets a new source and prepares again, so the
        // player stays usable.
        player.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    /**
     * The path is used both as a URI, for the filename and the copy, and as a plain File when it
     * already sits in the temp dir.
     */
    private fun setupVideo(path: String) {
        Uri.parse(path).let { uri ->
            try {
                val file = File(path)
                requireContext().also {
                    // Videos outside the temp dir are copied there first
                    val tmpFile = if (!FileManager.getInstance().isInTempDir(path, it)) {
                        File(
                            FileManager.getInstance().getTempDir(it),
                            uri.getFilename(it)
                        ).also { tmpFile -> uri.copyToFile(it, tmpFile) }
                    } else {
                        file
                    }
                    evidencePath = tmpFile.path

                    // The trimmer view is configured only once it is attached to a window;
                    // otherwise the same setup runs from a one-shot attach listener that removes
                    // itself first.
                    if (binding.videoTrimmerView.isAttachedToWindow) {
                        // The allowed range is 1000 ms to maxDuration, with 8 thumbnails across
                        // the window; the extra drag space is 2 dp, e.g. 4 px at density 2.
                        binding.videoTrimmerView.setVideo(tmpFile)
                            .setMaxDuration(maxDuration)
                            .setMinDuration(1000) // milliseconds
                            .setFrameCountInWindow(8)
                            .setExtraDragSpace(dpToPx(2f))
                            .setOnSelectedRangeChangedListener(this)
                            .show()
                    } else {
                        binding.videoTrimmerView.addOnAttachStateChangeListener(object :
                            View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                binding.videoTrimmerView.removeOnAttachStateChangeListener(this)
                                binding.videoTrimmerView.setVideo(tmpFile)
                                    .setMaxDuration(maxDuration)
                                    .setMinDuration(1000) // milliseconds
                                    .setFrameCountInWindow(8)
                                    .setExtraDragSpace(dpToPx(2f))
                                    .setOnSelectedRangeChangedListener(this@VideoTrimmerFragment)
                                    .show()
                            }

                            override fun onViewDetachedFromWindow(v: View) {}
                        })
                    }
                }
            } catch (e: Exception) {
                // Copy and setup failures are only logged.
                Log.e(TAG, "setupVideo: error=", e)
            }
        }
    }

    /**
     * Plays just the selected range; ClippingMediaSource takes microseconds, so 2000–7000 ms
     * becomes 2,000,000–7,000,000 µs.
     */
    private fun playVideo(path: String, startMillis: Long, endMillis: Long) {
        if (path.isBlank()) {
            return
        }

        val defaultDataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(requireContext())
        val mediaSourceFactory = ProgressiveMediaSource.Factory(defaultDataSourceFactory)

        val videoSource: MediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(path))
        val mediaSource: MediaSource =
            ClippingMediaSource(videoSource, startMillis * 1000L, endMillis * 1000L)

        player.setMediaSource(mediaSource)
        player.playWhenReady = true
        player.prepare()
    }

    /**
     * The interval label shows both bounds and the duration label their difference, e.g. 2000 and
     * 7000 give a 5000 ms span.
     */
    private fun showDuration(startMillis: Long, endMillis: Long) {
        binding.intervalTextView.text =
            "${startMillis.toSmallTimeFormat()} - ${endMillis.toSmallTimeFormat()}"

        binding.durationTextView.text = (endMillis - startMillis).toSmallTimeFormat().toString()
    }

    internal fun dpToPx(dp: Float): Float {
        val density: Float = resources.displayMetrics.density
        return dp * density
    }

    /**
     * Pauses the preview while a handle is dragged; onSelectRange only refreshes the labels, and
     * onSelectRangeEnd stores the bounds and restarts the clip.
     */
    override fun onSelectRangeStart() {
        player.playWhenReady = false
    }

    override fun onSelectRange(startMs: Long, endMs: Long) {
        showDuration(startMs, endMs)
    }

    override fun onSelectRangeEnd(startMs: Long, endMs: Long) {
        showDuration(startMs, endMs)

        this.startMillis = startMs * 1F
        this.endMillis = endMs * 1F

        evidencePath?.let { playVideo(it, startMs, endMs) }
    }

    override fun onTrimStarted() { }

    /**
     * Posted to the UI thread before touching views or the activity; the result intent holds a
     * one-element array with the output URI string under "paths".
     */
    override fun getResult(uri: Uri) {
        activity?.runOnUiThread {
            val intent = Intent()
            intent.putExtra("paths", arrayOf(uri.toString()))
            activity?.setResult(Activity.RESULT_OK, intent)
            binding.lyLoading.visibility = View.VISIBLE
            activity?.finish()
        }
    }

    override fun cancelAction() {
        Log.i(TAG, "cancelAction")
    }

    override fun onError(message: String) {
        Log.e(TAG, "ERROR: $message")
        // Reported from the trimmer's worker thread; the screen is freed for another try or cancel.
        activity?.runOnUiThread {
            binding.lyLoading.visibility = View.GONE
        }
    }
}
