/*
 * Shows the detail screen of an editorial note. The note id comes from the host activity's intent
 * and goes into the view model. A loading layer shows while items load, and once related data
 * arrives one of two RecyclerView adapters is built, chosen by the note type. Audio rows in the
 * non-gallery adapter call play, pause and seek callbacks that drive a single MediastreamPlayer
 * held here, while the view model's playingAudioInd records which row owns it. A 500 ms timer,
 * started from the player's onPlay callback, pushes position and duration to that row. Taps on
 * related items open detail activities and send an analytics event with a built URL, and the share
 * menu item sends the note's title and link as plain text.
 */
package com.ixtarel.rotafono.presentation.flow.main.notes.detail

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayer
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerCallback
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.jwplayer.pub.api.license.LicenseUtil
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentEditorialNoteDetailBinding
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.domain.model.EditorialNote
import com.ixtarel.rotafono.presentation.flow.main.casedetail.CaseDetailActivity
import com.ixtarel.rotafono.presentation.flow.main.notes.detail.adapters.EditorialNoteDetailAdapter
import com.ixtarel.rotafono.presentation.flow.main.notes.detail.adapters.PhotoGalleryDetailAdapter
import com.ixtarel.rotafono.presentation.utils.analytics.AppAnalytics
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.showSnackBar
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class EditorialNoteDetailFragment : Fragment(R.layout.fragment_editorial_note_detail) {

    companion object {
        private val TAG = this::class.java.simpleName
    }

    private var binding: FragmentEditorialNoteDetailBinding by autoCleared()

    private val viewModel: EditorialNoteDetailViewModel by viewModel()

    private val analytics by inject<AppAnalytics>()

    /**
     * At most one player exists at a time. playMediaStream releases the old one before assigning a
     * new one, and onDestroy releases and nulls it.
     */
    private var mediaStreamPlayer: MediastreamPlayer? = null
    /**
     * Both timer fields are set by startTimer and cancelled by stopTimer. A cancelled Timer can't
     * be rescheduled, so each start builds a new pair.
     */
    private var timerInterval: Timer? = null
    private var timerTask: TimerTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val licenseUtil = LicenseUtil()
        // The JW Player license key is set from a string resource on every view creation, before
        // any binding work.
        licenseUtil.setLicenseKey(context, getString(R.string.jwplayer_license_key))

        binding = FragmentEditorialNoteDetailBinding.bind(view)

        // The id is read from the hosting activity's intent, not from fragment arguments. A
        // missing extra gives 0, so noteId becomes "0".
        activity?.intent?.let { intent ->
            val idNote: Int = intent.getIntExtra("note_id", 0)
            viewModel.noteId = idNote.toString()
        }

        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.contentRecyclerView.run {
            layoutManager = linearLayoutManager
        }

        setupShowErrorMessageObserver(viewModel)

        viewModel.note.observe(viewLifecycleOwner) {

        }

        // Loading only hides the detail container. The container becomes visible again in
        // updateUI, once related data has loaded, not when loading ends.
        viewModel.isLoadingItems.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.detailContainer.visibility = View.GONE
            }
            binding.lyLoading.visibility = isLoading.toVisibility()
        }

        // Each emission rebuilds the adapter from scratch, so any row state the old adapter held
        // is dropped.
        viewModel.relatedDataLoaded.observe(viewLifecycleOwner) {
            updateUI()
        }
    }

    private fun updateUI() {
        // Nothing happens while the note is null. Null related lists are replaced with empty
        // lists, so the adapters never receive null.
        viewModel.note.value?.let { note ->
            binding.detailContainer.visibility = View.VISIBLE
            // The exact string "galeria" selects the photo adapter. That adapter gets no audio
            // callbacks, and every later `as? EditorialNoteDetailAdapter` cast yields null for it,
            // so those adapter calls are skipped.
            if (note.type == "galeria") {
                binding.contentRecyclerView.adapter = PhotoGalleryDetailAdapter(
                    note,
                    viewModel.relatedCases ?: ArrayList(),
                    onCase = ::onCaseClicked,
                    onNote = ::onNoteClicked,
                )
            }
            else {
                binding.contentRecyclerView.adapter = EditorialNoteDetailAdapter(
                    note,
                    viewModel.relatedNotes ?: ArrayList(),
                    viewModel.relatedCases ?: ArrayList(),
                    onPlayAudioMediaStream = ::playMediaStream,
                    onPauseAudioMediaStream = { pauseMediaStream() },
                    onSeekAudioMediaStream = { _, pos -> seekAudioMediaStream(pos) },
                    onCase = ::onCaseClicked,
                    onNote = ::onNoteClicked,
                    onRecommendedCase = { caseId, slug ->
                        val intent = Intent(activity, CaseDetailActivity::class.java)
                        intent.putExtra("case_id", caseId)
                        startActivity(intent)
                        slug?.let { // GA
                            val rawRequestURL = "%s/casos/%s".format("https://campaign.example", slug)
                            analytics.submitEvent("tap_detalle_caso", rawRequestURL)
                        }
                    },
                    onRecommendedNote = { idNote, noteSlug, categorySlug ->
                        val intent = Intent(activity, EditorialNoteDetailActivity::class.java)
                        intent.putExtra("note_id", idNote)
                        startActivity(intent)
                        // GA
                        if (categorySlug != null && noteSlug != null) {
                            val rawRequestURL = "%s/%s/%s".format("https://campaign.example", categorySlug, noteSlug)
                            analytics.submitEvent("tap_nota_detalle", rawRequestURL)
                        }
                    }
                )
            }
        }
    }

    private fun onCaseClicked(case: CuredCase) {
        // The case id travels as the "case_id" extra, the same key used by the recommended-case
        // callback above.
        val intent = Intent(activity, CaseDetailActivity::class.java)
        intent.putExtra("case_id", case.caseId)
        startActivity(intent)
        // GA
        val rawRequestURL = "%s/casos/%s".format("https://campaign.example", case.slug)
        analytics.submitEvent("tap_detalle_caso", rawRequestURL)
    }

    private fun onNoteClicked(note: EditorialNote) {
        val intent = Intent(activity, EditorialNoteDetailActivity::class.java)
        // The same activity that hosts this fragment is opened again with a new "note_id", and
        // onViewCreated reads that extra.
        intent.putExtra("note_id", note.id)
        startActivity(intent)
        // GA
        val rawRequestURL = "%s/%s/%s".format("https://campaign.example", note.category.slug, note.slug,)
        analytics.submitEvent("tap_nota_detalle", rawRequestURL)
    }

    private fun onShare() {
        val note = viewModel.note.value
        val urlShare = "%s/%s/%s-%s".format("https://campaign.example", note?.category?.slug, note?.slug, note?.id)
        var titleShare = "%s %s".format(note?.title, urlShare)
        titleShare = "$titleShare ${getString(R.string.via_rotafono)}"
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, titleShare)
        sharingIntent.type = "text/plain"
        // A null chooser title leaves the system's default heading.
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu resource is shared with case detail. Only the navigation_share item is handled
        // here; any other item goes to the superclass.
        inflater.inflate(R.menu.case_detail_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.navigation_share -> {
                onShare()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun playMediaStream(index: Int, idStreaming: String?) {
        // Without an id, the row's player UI is reset and no player is created.
        if (idStreaming == null) {
            requireActivity().showSnackBar("MediaStream: No tiene ID")
            (binding.contentRecyclerView.adapter as? EditorialNoteDetailAdapter)?.stopAudioPlayer(index)
            return
        }
        // Tapping the row that already owns the player resumes it and builds nothing new. Tapping
        // a different row first resets the old row through stopMediaStream. With no active row,
        // this block is skipped. For example, with row 2 playing, tapping row 5 resets row 2, sets
        // the index to 5, and builds a fresh player.
        viewModel.playingAudioInd?.let { ind ->
            if (ind == index) {
                mediaStreamPlayer?.play()
                return
            } else {
                stopMediaStream()
            }
        }
        // The index is recorded before the player exists, so callbacks from the new player refer
        // to the new row.
        viewModel.playingAudioInd = index
        val config = MediastreamPlayerConfig().apply {
            accountID = requireContext().getString(R.string.media_stream_account_id)
            id = idStreaming
            playerType = MediastreamPlayerConfig.PlayerType.AUDIO
            type = MediastreamPlayerConfig.VideoTypes.VOD
            videoFormat = MediastreamPlayerConfig.AudioVideoFormat.MP3
            // Autoplay makes the new player start by itself; its onPlay callback then starts the
            // position timer.
            autoplay = true
            debug = true
            // This is the wait, in milliseconds, passed to the SDK for its service.
            millisecondsToWaitForService = 50 // in ms
        }
        // The previous player is released first so only one player uses the mainMediaFrame view.
        mediaStreamPlayer?.releasePlayer()
        mediaStreamPlayer = MediastreamPlayer(
            requireContext(),
            config,
            binding.mainMediaFrame
        ).apply {
            // This callback ties the player's play, pause, end and error events to the timer and
            // the row state.
            addPlayerCallback(mediaStreamCallback)
        }
    }

    private fun pauseMediaStream() {
        mediaStreamPlayer?.pause()
    }

    private fun seekAudioMediaStream(pos: Int) {
        mediaStreamPlayer?.seekTo(pos)
    }

    /**
     * After this the player object is kept but no row owns it. The next play call releases it and
     * creates a new player.
     */
    private fun stopMediaStream() {
        mediaStreamPlayer?.pause()
        stopTimer()
        viewModel.playingAudioInd?.let { ind ->
            (binding.contentRecyclerView.adapter as? EditorialNoteDetailAdapter)?.stopAudioPlayer(ind)
        }
        viewModel.playingAudioInd = null
    }

    override fun onPause() {
        // The active row is only paused visually and playingAudioInd is kept. Tapping the same row
        // later therefore takes the resume path in playMediaStream.
        mediaStreamPlayer?.let { player ->
            if (player.isPlaying == true) {
                pauseMediaStream()
                viewModel.playingAudioInd?.let { ind ->
                    (binding.contentRecyclerView.adapter as? EditorialNoteDetailAdapter)?.pauseAudioPlayer(ind)
                }
            }
        }
        super.onPause()
    }

    /**
     * The player is released and the timer cancelled with the fragment rather than the view. The
     * fields are then nulled so later calls through `?.` do nothing.
     */
    override fun onDestroy() {
        mediaStreamPlayer?.releasePlayer()
        stopTimer()
        timerInterval = null
        timerTask = null
        mediaStreamPlayer = null
        super.onDestroy()
    }

    private fun startTimer() {
        // Each run executes on the Timer's background thread, not the main thread.
        timerTask = object : TimerTask() {

            override fun run() {
                refreshAudioPlayerUi()
            }
        }

        // The timer thread is named "timer" and is not a daemon. It fires immediately, then every
        // 500 ms.
        timerInterval = Timer("timer", false).apply {
            scheduleAtFixedRate(timerTask, 0, 500)
        }
    }

    private fun stopTimer() {
        // Cancelling the Timer stops future runs. purge then drops cancelled tasks from its queue.
        timerInterval?.cancel()
        timerTask?.cancel()
        timerInterval?.purge()
    }

    private fun refreshAudioPlayerUi() {
        try {
            // Views and the player are touched only inside a coroutine on the main dispatcher,
            // since this method runs on the timer thread. A new scope is made on each tick.
            CoroutineScope(Dispatchers.Main).launch {
                mediaStreamPlayer?.let { player ->
                    val currentPosition = player.currentPosition
                    val duration = player.duration
                    viewModel.playingAudioInd?.let { index ->
                        (binding.contentRecyclerView.adapter as? EditorialNoteDetailAdapter)?.refreshAudioPlayer(index, currentPosition.toInt(), duration.toInt())
                    }
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Playback state changes arrive through onPlay, onPause, onEnd and onPlaybackErrors; most
     * other overrides have empty bodies.
     */
    private val mediaStreamCallback = object : MediastreamPlayerCallback {
        override fun onLiveAudioCurrentSongChanged(result: JSONObject?) {
            TODO("Not yet implemented")
        }

        override fun onBuffering() {}

        override fun onCastSessionStarting() {}

        override fun onCastSessionResuming() {}

        override fun onCastSessionEnding() {}

        override fun onCastSessionResumeFailed() {}

        override fun onCastSessionStartFailed() {}

        override fun onCastSessionSuspended() {}

        override fun onConfigChange(config: MediastreamMiniPlayerConfig?) {}

        override fun onEmbedErrors(result: JSONObject?) {}

        override fun onError(error: String?) {}

        override fun onLocalSourceAdded() {}

        override fun onNewSourceAdded() {}

        override fun offFullscreen() {}

        override fun onPlay() {
            // Position updates run only while playing, and the screen stays on during that time.
            startTimer()
            try {
                binding.root.keepScreenOn = true
            } catch (e: Exception) {

            }
        }

        override fun onPause() {
            // Stopping the timer freezes the row's progress at its last reported position.
            stopTimer()
            try {
                binding.root.keepScreenOn = false
            } catch (e: Exception) {

            }
        }

        override fun onEnd() {
            // Ending resets the row and clears the index, so the next tap builds a new player
            // instead of resuming this one.
            stopMediaStream()
            try {
                binding.root.keepScreenOn = false
            } catch (e: Exception) {

            }
        }

        override fun onFullscreen() {}

        override fun onReady() {}

        override fun onNext() {}

        override fun onPrevious() {}

        override fun onAdPlay() {}

        override fun onAdLoaded() {}

        override fun onAdPause() {}

        override fun onAdResume() {}

        override fun onAdEnded() {}

        override fun onAdBuffering() {}

        override fun onAdError() {}

        override fun onCastSessionStarted() {}

        override fun onCastSessionEnded() {}

        override fun onCastSessionResumed() {}

        override fun onCastAvailable(result: Boolean?) {}

        // Any playback error resets the active row first and clears the index, so tapping the row
        // again builds a new player. The message then depends on ERROR_TYPE, where "SOURCE" means
        // the source could not be found.
        override fun onPlaybackErrors(error: JSONObject?) {
            viewModel.playingAudioInd?.let { ind ->
                (binding.contentRecyclerView.adapter as? EditorialNoteDetailAdapter)?.stopAudioPlayer(ind)
            }
            viewModel.playingAudioInd = null

            // A snackbar appears only when the error object is non-null; the row reset above
            // happens in every case.
            error?.getString("ERROR_TYPE")?.let { crashType ->
                if (crashType == "SOURCE") {
                    requireActivity().showSnackBar("No se pudo encontrar la fuente.")
                } else {
                    requireActivity().showSnackBar("Error el intentar reproducir media.")
                }
            }
        }
    }
}
