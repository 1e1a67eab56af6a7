/*
 * Previews one picked evidence file (image, video or audio) given by fragment arguments, then
 * sends it on. The type and path sit in PreviewMediaViewModel. onResume builds the matching player
 * through showEvidence, and onPause, onDestroy and both buttons tear it down through stopMedia, so
 * each resume starts from a fresh player. Next sends videos to VideoTrimmerActivity, whose result
 * is routed to the publish form. Other types go straight to the form, or are returned to
 * ChatAttachmentActivity as an activity result.
 */
package com.ixtarel.rotafono.presentation.flow.publish.preview

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentPreviewMediaBinding
import com.ixtarel.rotafono.domain.model.EvidenceType
import com.ixtarel.rotafono.presentation.flow.main.chat.attachment.ChatAttachmentActivity
import com.ixtarel.rotafono.presentation.flow.publish.PublishActivity
import com.ixtarel.rotafono.presentation.flow.publish.PublishViewModel
import com.ixtarel.rotafono.presentation.flow.publish.trimmer.VideoTrimmerActivity
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import com.ixtarel.rotafono.presentation.utils.ktx.toTimeFormat
import java.io.File
import java.io.IOException
import java.util.Timer
import kotlin.concurrent.scheduleAtFixedRate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreviewMediaFragment : Fragment(R.layout.fragment_preview_media) {
    private var binding by autoCleared<FragmentPreviewMediaBinding>()
    private val viewModel: PreviewMediaViewModel by viewModel()
    private val parentViewModel: PublishViewModel by sharedViewModel()

    private lateinit var timerInterval: Timer
    private var mediaPlayer: MediaPlayer? = null
    private var player: ExoPlayer? = null

    companion object {
        private val TAG = this::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentPreviewMediaBinding.bind(view)

        // The non-null cast throws if the "evidence_type" argument is missing, so callers must
        // always supply it.
        viewModel.evidenceType = (arguments?.getSerializable("evidence_type") as EvidenceType)
        viewModel.evidencePath = arguments?.getString("evidence_path")

        binding.nextButton.setOnClickListener {
            // With no path the click does nothing; otherwise playback is stopped before leaving so
            // audio or video does not keep running behind the next screen.
            viewModel.evidencePath?.let { path ->
                stopMedia()
                viewModel.evidenceType?.let {
                    if(it == EvidenceType.VIDEO) goToVideoTrimmer(path)
                    else goToPublishForm(path)
                }
            }
        }

        binding.cancelButton.setOnClickListener {
            stopMedia()
            findNavController().popBackStack()
        }

    }

    override fun onPause() {
        stopMedia()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        showEvidence()
    }

    override fun onDestroy() {
        stopMedia()
        super.onDestroy()
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires. It reads the trimmed files from the "paths" string-array extra
     * and navigates only when at least one path came back; cancelled or empty results leave the
     * user on this preview.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val resultUris = it.data?.getStringArrayExtra("paths")
            resultUris?.let { uris ->
                if(uris.isNotEmpty()){
                    parentViewModel.setTrimmedVideos(uris.toList())
                    findNavController().navigate(R.id.publishFormFragment)
                }
            }
        }
    }

    private fun goToVideoTrimmer(path: String) {
        val intent = Intent(requireActivity(), VideoTrimmerActivity::class.java)
        // The trimmer takes an array under "VIDEO_PATHS", so the single path is wrapped in a
        // one-element array.
        intent.putExtra("VIDEO_PATHS", arrayOf(path))
        resultLauncher.launch(intent)
    }

    private fun goToPublishForm(path: String) {
        // The host activity decides the exit. In the publish flow the path goes to the form as its
        // third navigation argument. In chat it is handed back to the caller. Any other host makes
        // this a no-op.
        when (activity) {
            is PublishActivity -> {
                findNavController().navigate(PreviewMediaFragmentDirections.actionNavigationPreviewMediaFragmentToPublishFormFragment(
                    null, null, path
                ))
            }
            is ChatAttachmentActivity -> {
                getResult(path)
            }
        }
    }

    /**
     * Uses the same "paths" string-array key that resultLauncher reads, so both exits hand over
     * the path in one format.
     */
    private fun getResult(path: String){
        activity?.runOnUiThread {
            val intent = Intent().apply {
                putExtra("paths", arrayOf(path))
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }


    /**
     * Does nothing until both type and path are set; types other than the three media kinds show
     * nothing.
     */
    private fun showEvidence() {
        viewModel.evidenceType?.let { type ->
            viewModel.evidencePath?.let { path ->
                when (type) {
                    EvidenceType.IMAGE -> showImage(path)
                    EvidenceType.VIDEO -> showVideo(path)
                    EvidenceType.AUDIO -> prepareAudio(path)
                    else -> {}
                }
            }
        }
    }

    private fun stopMedia() {
        viewModel.evidenceType?.let { type ->
            when (type) {
                EvidenceType.VIDEO -> {
                    // Released like the audio player; the next resume builds a new one.
                    player?.release()
                    player = null
                }
                EvidenceType.AUDIO -> {
                    // Releasing and clearing the field turns later mediaPlayer calls into no-ops. The
                    // timer exists only once playback has started.
                    if (::timerInterval.isInitialized) timerInterval.cancel()
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
                else -> {}
            }
        }
    }

    /**
     * Only one of the three preview views is visible at a time; each show method sets all three
     * flags.
     */
    private fun showVideo(evidencePath: String) {
        binding.evidenceVideoView.isVisible = true
        binding.evidenceImageView.isVisible = false
        binding.evidenceAudioView.isVisible = false

        // The close and fullscreen buttons inside the player view are hidden for this preview.
        binding.evidenceVideoView.findViewById<ImageButton>(R.id.close_button).isVisible = false
        binding.evidenceVideoView.findViewById<ImageButton>(R.id.fullscreen_button).isVisible = false

        player = ExoPlayer.Builder(requireContext()).build()
        binding.evidenceVideoView.player = player
        val mediaItem = MediaItem.fromUri(evidencePath)
        player?.setMediaItem(mediaItem)
        // Setting playWhenReady before prepare makes the video start on its own once buffered.
        player?.playWhenReady = true
        player?.prepare()
    }

    private fun showImage(evidencePath: String) {
        binding.evidenceVideoView.isVisible = false
        binding.evidenceImageView.isVisible = true
        binding.evidenceAudioView.isVisible = false
        val file: File = File(evidencePath)
        // A missing file leaves the image view visible but empty.
        if(file.exists()) {
            Glide
                .with(requireContext())
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .into(binding.evidenceImageView)
        }
    }

    private fun prepareAudio(evidencePath: String) {
        binding.evidenceVideoView.isVisible = false
        binding.evidenceImageView.isVisible = false
        binding.evidenceAudioView.isVisible = true
        // Both audio buttons start hidden; playAudio and pauseAudio switch them afterwards.
        binding.audioPlayButton.isVisible = false
        binding.audioPauseButton.isVisible = false

        binding.audioPlayButton.setSafeOnClickListener{ playAudio() }
        binding.audioPauseButton.setSafeOnClickListener{ pauseAudio() }

        // A local player is used while preparing and is published to the field only at the end,
        // even when preparation failed.
        val mediaPlayer = MediaPlayer()

        try {
            mediaPlayer.setDataSource(evidencePath)
            mediaPlayer.prepare()
            mediaPlayer.setOnPreparedListener {
                playAudio()
            }
            mediaPlayer.setOnCompletionListener {
                stopAudio()
            }
        } catch (e: IOException) {
            Log.e(TAG, "prepare() failed")
        }

        this.mediaPlayer = mediaPlayer
    }

    private fun playAudio() {
        binding.audioPlayButton.isVisible = false
        binding.audioPauseButton.isVisible = true
        mediaPlayer?.start()

        // Refresh the seek bar on the main thread every 500 ms while playing
        timerInterval = Timer("timer", false)
        // A delay of 0 runs the first update at once; the Main dispatcher is needed because the
        // task runs on the timer's own thread and must not touch views there.
        timerInterval.scheduleAtFixedRate(delay = 0, period = 500) {
            CoroutineScope(Dispatchers.Main).launch {
                updateSeekBar()
            }
        }

    }

    private fun pauseAudio() {
        binding.audioPlayButton.isVisible = true
        binding.audioPauseButton.isVisible = false
        mediaPlayer?.pause()
        // Cancelling stops further seek-bar updates until the next playAudio creates a new timer.
        timerInterval.cancel()
    }

    private fun stopAudio() {
        pauseAudio()
        // Rewinds to the start and refreshes once, so after completion the bar and current time
        // read zero.
        mediaPlayer?.seekTo(0)
        updateSeekBar()
    }

    /**
     * Copies position and length in milliseconds onto the seek bar: at 1500 of 4000 ms, progress
     * is 1500 and max is 4000. A null player shows zero for both.
     */
    fun updateSeekBar() {
        try{
            val current: Int? = mediaPlayer?.currentPosition
            val duration: Int? = mediaPlayer?.duration
            binding.currentTimeTextView.text = current?.toTimeFormat() ?: 0.toTimeFormat()
            binding.seekBar.progress = current ?: 0
            binding.seekBar.max = duration ?: 0
            binding.totalTimeTextView.text = duration?.toTimeFormat() ?: 0.toTimeFormat()
        }catch (ex: Exception){
            Log.e(TAG, "updateSeekBar: error $ex")
        }
        // The timer stops itself once playback has ended or been paused. With a null player the
        // check is null rather than false, so this line leaves the timer running.
        if (mediaPlayer?.isPlaying == false) timerInterval.cancel()
    }
}
