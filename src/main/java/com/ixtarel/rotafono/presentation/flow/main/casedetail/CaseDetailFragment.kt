/*
 * Shows one cured case as a list built by CaseContentAdapter, and plays that case's audio items
 * through a single MediastreamPlayer owned by the fragment. Each emission of the view model's case
 * LiveData reaches updateUI, which rebuilds the adapter and hands it callbacks for opening files,
 * playing, pausing, seeking and opening related cases or notes. viewModel.playingAudioInd records
 * which list position owns the player; playMediaStream, stopMediaStream, onPause and the player
 * callbacks read or clear it. The player's onPlay starts a 500 ms timer whose ticks push position
 * and duration to the adapter on the main thread, and onPause or onEnd cancel that timer.
 */
package com.ixtarel.rotafono.presentation.flow.main.casedetail

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayer
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerCallback
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jwplayer.pub.api.license.LicenseUtil
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentCaseDetailBinding
import com.ixtarel.rotafono.domain.model.CuredCase
import com.ixtarel.rotafono.presentation.flow.main.casedetail.adapters.CaseContentAdapter
import com.ixtarel.rotafono.presentation.flow.main.notes.detail.EditorialNoteDetailActivity
import com.ixtarel.rotafono.presentation.utils.analytics.AppAnalytics
import com.ixtarel.rotafono.presentation.utils.ktx.openFileWithGoogleDocs
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.showSnackBar
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The layout is inflated through the Fragment constructor argument and bound in onViewCreated; a
 * share action is added to the options menu.
 */
class CaseDetailFragment : Fragment(R.layout.fragment_case_detail) {
    /**
     * Assigned in onViewCreated and never cleared, so later player callbacks and timer ticks reach
     * the last bound view.
     */
    private lateinit var binding: FragmentCaseDetailBinding
    private val viewModel by viewModel<CaseDetailViewModel>()
    private val analytics: AppAnalytics by inject()

    /**
     * At most one instance is held at a time: playing a different item releases it and replaces
     * it, and onDestroy releases it.
     */
    private var mediaStreamPlayer: MediastreamPlayer? = null
    /**
     * startTimer overwrites both timer fields on every play event.
     */
    private var timerInterval: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Looked up on each access rather than cached, because updateUI swaps the adapter on every
     * case emission; it is null before the first case arrives.
     */
    private val contentAdapter: CaseContentAdapter?
        get() {
            return binding.contentRecyclerView.adapter as? CaseContentAdapter
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LicenseUtil().setLicenseKey(context, getString(R.string.jwplayer_license_key))

        binding = FragmentCaseDetailBinding.bind(view)

        binding.contentRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        setupShowErrorMessageObserver(viewModel)

        // Every emission builds a fresh adapter from the new case.
        viewModel.case.observe(viewLifecycleOwner) { updateUI(it) }

        // While loading, the container is hidden and the loading view shows; when loading ends the
        // container stays hidden until updateUI makes it visible.
        viewModel.isLoadingItems.observe(viewLifecycleOwner) {
            if (it) {
                binding.caseDetailContainer.visibility = View.GONE
            }
            binding.lyLoading.visibility = it.toVisibility()
        }

        // The id comes from the hosting activity's "case_id" extra, the same extra the
        // related-case callback below writes; if it is absent, viewModel.caseId is left untouched.
        val caseId = activity?.intent?.getStringExtra("case_id")
        caseId?.let { viewModel.caseId = it }
    }

    override fun onPause() {
        // Acts only while audio is actually playing: the player pauses and the adapter row shows
        // paused, but playingAudioInd is kept, so tapping the same row later resumes it via
        // play().
        if (mediaStreamPlayer?.isPlaying == true) {
            pauseMediaStream()

            viewModel.playingAudioInd?.let { contentAdapter?.pauseAudioPlayer(it) }
        }

        super.onPause()
    }

    override fun onDestroy() {
        // The player is released before its reference is dropped so its resources are freed with
        // the fragment.
        mediaStreamPlayer?.releasePlayer()
        timerInterval = null
        timerTask = null
        mediaStreamPlayer = null

        super.onDestroy()
    }

    private fun updateUI(case: CuredCase) {
        // Undoes the hiding done by the loading observer.
        binding.caseDetailContainer.visibility = View.VISIBLE

        // Arguments are passed by position, so their order must match CaseContentAdapter's
        // constructor; the seek callback ignores its first argument and forwards only the
        // position.
        binding.contentRecyclerView.adapter = CaseContentAdapter(
            case,
            ::openFileFromUrl,
            ::playMediaStream,
            { pauseMediaStream() },
            { _, pos -> seekAudioMediaStream(pos) },
            { caseId, slug ->
                val intent = Intent(activity, CaseDetailActivity::class.java).apply {
                    // Opens another case screen for the related case; the analytics event is sent
                    // only when a slug is present.
                    putExtra("case_id", caseId)
                }
                startActivity(intent)

                slug?.let { analytics.submitEvent("tap_detalle_caso", "https://casefiles.example/casos/$it") }
            },
            { id, slug, category ->
                val intent = Intent(activity, EditorialNoteDetailActivity::class.java).apply {
                    putExtra("note_id", id)
                }
                startActivity(intent)

                // The note event needs both category and slug; if either is null, nothing is sent.
                if (category != null && slug != null) {
                    analytics.submitEvent("tap_nota_detalle", "https://casefiles.example/$category/$slug")
                }
            }
        )
    }

    private fun openFileFromUrl(url: String) {
        // Any exception from opening the file goes to viewModel.handleFailureResult instead of
        // crashing the fragment.
        try {
            activity?.let { it.openFileWithGoogleDocs(url) }
        } catch (exception: Exception) {
            viewModel.handleFailureResult(exception)
        }
    }

    private fun onShare() {
        val url = getString(R.string.case_url, viewModel.case.value?.slug)
        val title = viewModel.case.value?.title
        // The share text is the title, the case URL and the via string, separated by single
        // spaces.
        val shareText = String.format("%s %s %s", title, url, getString(R.string.via_rotafono))

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }

        // A null chooser title leaves the system's default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.case_detail_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The share item is consumed by returning true; other items fall back to the default
            // handling.
            R.id.navigation_share -> {
                onShare()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Three cases: with no id, the row is reset and nothing plays; with a new index, any current
     * item is stopped and a new player is built; with the same index, the existing player resumes.
     * For example, with nothing playing, a tap on 2 builds a player; a tap on 5 stops item 2 and
     * builds one for 5; a second tap on 5 calls play().
     */
    private fun playMediaStream(index: Int, id: String?) {
        if (id == null) {
            // playingAudioInd is not changed here, so any item already playing continues.
            requireActivity().showSnackBar("MediaStream: No tiene ID")
            contentAdapter?.stopAudioPlayer(index)
            return
        }

        if (viewModel.playingAudioInd == null || viewModel.playingAudioInd != index) {
            if (viewModel.playingAudioInd != null) stopMediaStream()

            viewModel.playingAudioInd = index

            // Releasing before replacing keeps only one live player.
            mediaStreamPlayer?.releasePlayer()
            mediaStreamPlayer = MediastreamPlayer(
                requireContext(),
                MediastreamPlayerConfig().apply {
                    // Audio-only VOD MP3 playback of the given id under the account id from
                    // resources, starting without a further play call.
                    accountID = requireContext().getString(R.string.media_stream_account_id)
                    this.id = id
                    playerType = MediastreamPlayerConfig.PlayerType.AUDIO
                    type = MediastreamPlayerConfig.VideoTypes.VOD
                    videoFormat = MediastreamPlayerConfig.AudioVideoFormat.MP3
                    autoplay = true
                    debug = true
                    millisecondsToWaitForService = 50
                },
                binding.mainMediaFrame
            ).also { it.addPlayerCallback(mediaStreamCallback) }
        } else {
            mediaStreamPlayer?.play()
        }
    }

    private fun pauseMediaStream() {
        mediaStreamPlayer?.pause()
    }

    /**
     * Only onPlay, onPause, onEnd and onPlaybackErrors act; the other overrides are empty or left
     * as they are.
     */
    private val mediaStreamCallback: MediastreamPlayerCallback = object : MediastreamPlayerCallback {
        override fun onReady() {}

        override fun onPlay() {
            startTimer()
            try {
                // The screen stays on while audio plays; failures are logged rather than thrown.
                binding.root.keepScreenOn = true
            } catch (e: Exception) {
                Log.e(TAG, "onPlay: error=", e)
            }
        }

        override fun onPause() {
            stopTimer()
            try {
                binding.root.keepScreenOn = false
            } catch (e: Exception) {
                Log.e(TAG, "onPause: error=", e)
            }
        }

        override fun onEnd() {
            // Going through stopMediaStream resets the row and clears playingAudioInd, so the next
            // tap on that row builds a new player.
            stopMediaStream()
            try {
                binding.root.keepScreenOn = false
            } catch (e: Exception) {
                Log.e(TAG, "onEnd: error=", e)
            }
        }

        override fun onBuffering() {}

        override fun onPlaybackErrors(error: JSONObject?) {
            // The row is reset but playingAudioInd stays set, so tapping the same row again calls
            // play() on the existing player.
            viewModel.playingAudioInd?.let { contentAdapter?.stopAudioPlayer(it) }

            error?.let {
                // Only an ERROR_TYPE of "SOURCE" gets the missing-source message; every other type
                // gets the generic one.
                if (it.getString("ERROR_TYPE") == "SOURCE") {
                    requireActivity().showSnackBar("No se pudo encontrar la fuente.")
                } else {
                    requireActivity().showSnackBar("Error el intentar reproducir media.")
                }
            }
        }

        override fun onError(error: String?) {}

        override fun onConfigChange(config: MediastreamMiniPlayerConfig?) {}

        override fun onLiveAudioCurrentSongChanged(data: JSONObject?) {
            TODO("Not yet implemented")
        }

        override fun onNewSourceAdded() {}

        override fun onLocalSourceAdded() {}

        override fun onAdLoaded() {}

        override fun onAdPlay() {}

        override fun onAdPause() {}

        override fun onAdResume() {}

        override fun onAdEnded() {}

        override fun onNext() {}

        override fun onAdError() {}

        override fun onAdBuffering() {}

        override fun onFullscreen() {}

        override fun offFullscreen() {}

        override fun onPrevious() {}

        override fun onEmbedErrors(error: JSONObject?) {}

        override fun onCastAvailable(state: Boolean?) {}

        override fun onCastSessionStarting() {}

        override fun onCastSessionStarted() {}

        override fun onCastSessionEnding() {}

        override fun onCastSessionEnded() {}

        override fun onCastSessionResuming() {}

        override fun onCastSessionResumed() {}

        override fun onCastSessionResumeFailed() {}

        override fun onCastSessionSuspended() {}

        override fun onCastSessionStartFailed() {}
    }

    private fun seekAudioMediaStream(pos: Int) {
        // The position is forwarded unchanged, in the same units the timer reads from
        // currentPosition.
        mediaStreamPlayer?.seekTo(pos)
    }

    private fun stopMediaStream() {
        // Only paused; the player instance stays until a new item replaces and releases it or
        // onDestroy releases it.
        mediaStreamPlayer?.pause()
        // Also stops the progress timer so no further refreshes reach the reset row.
        stopTimer()
        viewModel.playingAudioInd?.let { contentAdapter?.stopAudioPlayer(it) }
        // Clearing this makes the next playMediaStream call build a new player for any index.
        viewModel.playingAudioInd = null
    }

    private fun startTimer() {
        // A new task and timer are created on every start, because a cancelled java.util.Timer or
        // TimerTask cannot be scheduled again.
        timerTask = object : TimerTask() {
            override fun run() {
                refreshAudioPlayerUi()
            }
        }

        // Refreshes the audio player progress every 500 ms
        timerInterval = Timer("timer", false).also {
            // A zero delay refreshes at once; fixed-rate scheduling runs on a non-daemon thread
            // named "timer".
            it.scheduleAtFixedRate(timerTask, 0, 500)
        }
    }

    private fun stopTimer() {
        // Cancelling the timer ends its thread; purge drops cancelled tasks from its queue.
        timerInterval?.cancel()
        timerTask?.cancel()
        timerInterval?.purge()
    }

    private fun refreshAudioPlayerUi() {
        try {
            // Ticks run on the timer thread, so the player and adapter are read on Main through a
            // new scope each time; for example, 30000 and 120000 from the player reach
            // refreshAudioPlayer as Ints.
            CoroutineScope(Dispatchers.Main).launch {
                mediaStreamPlayer?.let {
                    val pos = it.currentPosition
                    val dur = it.duration

                    viewModel.playingAudioInd?.let { index ->
                        contentAdapter?.refreshAudioPlayer(index, pos.toInt(), dur.toInt())
                    }
                }
            }
        } catch (e: Exception) {
            // The catch covers starting the coroutine; exceptions inside the launched block are
            // not caught here.
            Log.e(TAG, "refreshAudioPlayerUi: error $e")
        }
    }

    companion object {
        /**
         * Uses the companion class's simple name, "Companion", as the log tag.
         */
        private val TAG = Companion::class.java.simpleName
    }
}
