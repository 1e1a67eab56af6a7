/*
 * Shows one chat case's message list and composer, and plays the media attached to messages.
 * onViewCreated reads case ids from the host intent, builds ChatMessageAdapter with callbacks back
 * into this fragment, and observes ChatMessageViewModel, whose batches of Firestore document
 * changes are applied to the adapter as adds, updates or removals. Outgoing text goes to the view
 * model; picked files are checked by type, size and the attachment limit, then uploaded, with
 * videos first sent through the trimmer and read back by one result launcher. Starting audio stops
 * video and the reverse, and a timer pushes audio progress to the adapter while audio plays.
 */
package com.ixtarel.rotafono.presentation.flow.main.chat.messages

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.firebase.firestore.DocumentChange
import com.ixtarel.rotafono.Constants
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.FragmentChatMessageBinding
import com.ixtarel.rotafono.domain.model.ChatCaseStatus
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatActivity
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatViewModel
import com.ixtarel.rotafono.presentation.flow.main.chat.attachment.ChatAttachmentActivity
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItem
import com.ixtarel.rotafono.presentation.flow.publish.form.items.EvidenceItemType
import com.ixtarel.rotafono.presentation.flow.publish.trimmer.VideoTrimmerActivity
import com.ixtarel.rotafono.presentation.services.FirebaseMessagingServiceManager
import com.ixtarel.rotafono.presentation.utils.FileManager
import com.ixtarel.rotafono.presentation.utils.autoCleared
import com.ixtarel.rotafono.presentation.utils.setSafeOnClickListener
import com.ixtarel.rotafono.presentation.utils.ktx.buildSelectMultipleContentRequest
import com.ixtarel.rotafono.presentation.utils.ktx.getFileType
import com.ixtarel.rotafono.presentation.utils.ktx.fileSize
import com.ixtarel.rotafono.presentation.utils.ktx.openFileWithGoogleDocs
import com.ixtarel.rotafono.presentation.utils.ktx.openUrl
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.showSnackBar
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import java.io.File
import java.io.IOException
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class ChatMessageFragment : Fragment(R.layout.fragment_chat_message),
    EasyPermissions.PermissionCallbacks {

    /**
     * Progress ticker for the playing audio row; created by playAudio and cancelled by pauseAudio
     * and stopAudio.
     */
    private var timerInterval: Timer? = null
    /**
     * Player for the audio row whose index is in viewModel.playingAudioInd; it is replaced, not
     * reused, when another row is tapped.
     */
    private var audioPlayer: MediaPlayer? = null
    /**
     * Built anew by every playVideo call and released by stopVideo and onDestroy.
     */
    private var videoPlayer: ExoPlayer? = null
    private var binding: FragmentChatMessageBinding by autoCleared()
    private val viewModel: ChatMessageViewModel by viewModel()
    /**
     * Resolved through Koin's sharedViewModel, so it is the host activity's instance; profile data
     * and the config map with upload limits come from here.
     */
    private val parentViewModel: ChatViewModel by sharedViewModel()
    /**
     * Tracks which branch switchFullscreen takes next; onCloseVideo reads it to restore the normal
     * layout before hiding the overlay.
     */
    private var fullscreen = false

    /**
     * The safe cast yields null when no ChatMessageAdapter is set, and every caller uses ?. so
     * adapter updates then become no-ops.
     */
    private fun getChatMessageAdapter(): ChatMessageAdapter? {
        return binding.recyclerView.adapter as? ChatMessageAdapter
    }

    /**
     * Declared as a property so the launcher is registered while the fragment is being created,
     * which the Activity Result API requires.
     */
    private val mRequestSelectFiles = buildSelectMultipleContentRequest { uris -> onFilesSelected(uris) }
    /**
     * Shared by openVideoTrimmer and addMediaFiles, so an OK result from either activity is read
     * the same way.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {

            // Both activities must return their file paths under the "paths" extra; a missing or
            // empty array uploads nothing.
            val videos = result.data?.getStringArrayExtra("paths")
            if (!videos.isNullOrEmpty()) {
                processTrimmedVideos(videos.toList())
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentChatMessageBinding.bind(view)
        // Both ids come from the host activity's intent and overwrite the view model's values only
        // when the extra is present.
        val chatCaseId = activity?.intent?.getStringExtra("CHAT_ACTIVITY_EXTRA_CHAT_CASE_ID")
        chatCaseId?.let { viewModel.chatCaseId = it }

        val caseId = activity?.intent?.getStringExtra("EXTRA_CASE_ID")
        caseId?.let { viewModel.caseId = it }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            // The scroll-down button's visibility follows whether the list can still scroll
            // further down, so it is set when the user is above the newest message.
            setOnScrollChangeListener { _, _, _, _, _ ->
                binding.scrollDownButton.visibility = binding.recyclerView.canScrollVertically(1).toVisibility()
            }
            // Callbacks in order: play video, open file, prepare audio, pause audio, seek audio
            // (its id argument is ignored), a two-argument callback that does nothing, send the
            // attended-status reply, and open the rating form.
            adapter = ChatMessageAdapter(mutableListOf(), { path: String ->
                playVideo(
                    path
                )
            }, { path: String -> openFileFromUrl(path) }, { ind: Int, path: String ->
                prepareAudio(
                    ind, path
                )
            }, { pauseAudio() }, { id: Int, pos: Int ->
                seekAudio(
                    pos
                )
            }, { _, _ -> }, { msg: String ->
                sendMessageInAttendedStatus(
                    msg
                )
            }, { rateUs() })
        }

        binding.mainPlayerView.findViewById<ImageButton>(R.id.close_button).setSafeOnClickListener {
            onCloseVideo()
        }

        binding.mainPlayerView.findViewById<ImageButton>(R.id.fullscreen_button).setSafeOnClickListener {
            switchFullscreen()
        }

        binding.scrollDownButton.setOnClickListener {
            scrollToBottom()
        }

        // Starts disabled because the field is empty; the text watcher below enables it.
        binding.addChatMessageButton.isEnabled = false

        binding.addChatMessageButton.setOnClickListener {
            // Empty text is ignored; otherwise the field is cleared before the message is handed
            // to the view model.
            binding.messageEditText.text?.toString()?.let {
                if (it.isNotEmpty()) {
                    binding.messageEditText.setText("")
                    viewModel.addChatMessage(it)
                }
            }
        }

        binding.addChatMediaButton.setOnClickListener {
            addMediaFiles()
        }

        // Sending is only possible while there is text to send
        binding.messageEditText.doAfterTextChanged {
            binding.addChatMessageButton.isEnabled = !it.isNullOrEmpty()
        }

        // Below API 33 the picker needs READ_EXTERNAL_STORAGE, so without it a permission request
        // is made instead; from API 33 the picker opens directly.
        binding.messageInputLayout.setEndIconOnClickListener {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && !hasReadStoragePermission()) {
                requestPermissions()
            } else {
                chooseFilesToPublish()
            }
        }

        // The root view must be focusable and focused to receive key events, or onKeyListener
        // would never see Back.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(onKeyListener)

        setupShowErrorMessageObserver(this, viewModel)

        // Without a chat case id the list stays empty and nothing is loaded.
        if (chatCaseId != null) {
            getChatMessageAdapter()?.removeAll()
            viewModel.getChatCaseDetail(chatCaseId)
        }

        viewModel.isLoadingItems.observe(viewLifecycleOwner) {
            binding.lyLoading.visibility = it.toVisibility()
            // The screen stays on only while items are loading.
            binding.lyLoading.keepScreenOn = it
        }

        // Each batch is a list of document changes; changes of any other type are skipped.
        viewModel.addMoreItems.observe(viewLifecycleOwner) { items ->
            items.forEach {
                when(it.documentChangeType) {
                    DocumentChange.Type.ADDED -> {
                        getChatMessageAdapter()?.addItem(it)
                    }
                    DocumentChange.Type.MODIFIED -> {
                        getChatMessageAdapter()?.updateItem(it)
                    }
                    DocumentChange.Type.REMOVED -> {
                        getChatMessageAdapter()?.removeItem(it)
                    }
                    else -> {}
                }
            }

            // The intent extras are re-read after every batch, so unread count, status and the
            // attended flag fall back to 0, 0 and false when an extra is absent.
            activity?.intent?.getIntExtra("EXTRA_CHAT_CASE_UNREAD", 0)?.let { viewModel.setUnreadMessages(it) }
            activity?.intent?.getIntExtra("EXTRA_CHAT_CASE_STATUS", 0)?.let { viewModel.setStatus(it) }
            activity?.intent?.getBooleanExtra("EXTRA_CHAT_CASE_ATTENDED_MESSAGE_SENT", false)?.let { viewModel.setAttendedMessageSent(it) }

            // Every batch, including modifications and removals, ends by scrolling to the newest
            // row.
            scrollToBottom()
        }

        // A positive count places the unread marker in the list; zero or less removes it.
        viewModel.unreadMessages.observe(viewLifecycleOwner) {
            if (it > 0) {
                getChatMessageAdapter()?.addUnreadItem(it)
            } else {
                getChatMessageAdapter()?.removeUnreadItem()
            }
        }

        viewModel.status.observe(viewLifecycleOwner) {
            // Status arrives as an enum ordinal, so it is compared to ChatCaseStatus ordinals; the
            // attended prompt is added only if the attended reply has not been sent.
            if (it == ChatCaseStatus.ATTENDED.ordinal ||
                it == ChatCaseStatus.REPORTED.ordinal) {
                    if (viewModel.isAttendedMessageSent() != true) {
                        getChatMessageAdapter()?.addAttendedItem()
                    }
            }
            // A spam case cannot be answered, so the whole composer is hidden.
            if (it == ChatCaseStatus.SPAM.ordinal) {
                hideSendMessage()
            }

            // Once the attended reply is marked sent, the attended prompt is taken out of the
            // list.
            viewModel.attendedMessageSent.observe(viewLifecycleOwner) {
                if (it == true) {
                    getChatMessageAdapter()?.removeAttendedItem()
                }
            }
        }

        parentViewModel.profileData.observe(viewLifecycleOwner) {
            viewModel.profile = it
        }

        parentViewModel.config.observe(viewLifecycleOwner) {
            // The limit arrives as a String in the config map and is parsed to an Int on every
            // config update.
            viewModel.maxAttachments = Integer.parseInt(it["limit_attachments_upload"] as String)
        }
    }

    override fun onResume() {
        super.onResume()
        // The shared flag stays true only while this fragment is resumed; onPause lowers it again.
        FirebaseMessagingServiceManager.pauseNotification = true
    }

    override fun onPause() {
        super.onPause()
        FirebaseMessagingServiceManager.pauseNotification = false
        // Video is paused, not released, so it can continue after onResume; audio keeps playing.
        videoPlayer?.let { if (it.isPlaying) { it.pause() } }
    }

    override fun onDestroy() {
        // The view model's connection is closed first, then both players are released; audio is
        // paused beforehand so its progress timer is cancelled too.
        viewModel.closeConnection()
        videoPlayer?.release()

        if (audioPlayer?.isPlaying == true) {
            pauseAudio()
        }
        audioPlayer?.release()

        super.onDestroy()
    }

    private fun hideSendMessage() {
        binding.messageInputLayout.visibility = View.GONE
        binding.addChatMessageButton.visibility = View.GONE
        binding.addChatMediaButton.visibility = View.GONE
    }

    /**
     * With text, the reply is sent as a "generic" message plus sendTellUs, and the block passed to
     * addChatMessage marks it sent and swaps the attended prompt for the rate-us row; with empty
     * text the swap happens at once without sending anything.
     */
    private fun sendMessageInAttendedStatus(msg: String) {
        if (msg.isNotEmpty()) {
            viewModel.addChatMessage(msg, "generic") {
                viewModel.markChatAsAttendedMessageSent()
                getChatMessageAdapter()?.removeAttendedItem()
                getChatMessageAdapter()?.addRateUsItem()
            }
            viewModel.sendTellUs(msg)
        } else {
            viewModel.markChatAsAttendedMessageSent()
            getChatMessageAdapter()?.removeAttendedItem()
            getChatMessageAdapter()?.addRateUsItem()
        }
        scrollToBottom()
    }

    private fun scrollToBottom() {
        // Scrolls to the index of the last row, which is itemCount - 1; an empty chat has none.
        val pos = binding.recyclerView.adapter?.let { it.itemCount - 1 } ?: 0
        if (pos >= 0) binding.recyclerView.smoothScrollToPosition(pos)
        // Hidden directly, since the list is heading to the bottom.
        binding.scrollDownButton.visibility = View.GONE
    }

    /**
     * Toggles between two layouts; both branches cast the host to ChatActivity, so this fragment
     * must be hosted there or the cast throws.
     */
    private fun switchFullscreen() {
        if (fullscreen) {
            // Leaving fullscreen: system bars and action bar return, orientation goes back to
            // portrait and the player takes full width with height from content.
            val flags = View.SYSTEM_UI_FLAG_VISIBLE

            activity?.window?.decorView?.systemUiVisibility = flags
            (activity as ChatActivity).supportActionBar?.show()
            (activity as ChatActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            val params = binding.mainPlayerView.layoutParams as RelativeLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.mainPlayerView.layoutParams = params

            binding.mainPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH

            fullscreen = false
        } else {
            // Entering fullscreen: immersive sticky mode hides navigation and status bars, the
            // screen turns to landscape and the player fills the parent, fitting the video inside
            // it.
            val flags = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)

            activity?.window?.decorView?.systemUiVisibility = flags
            (activity as ChatActivity).supportActionBar?.hide()
            (activity as ChatActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

            val params = binding.mainPlayerView.layoutParams as RelativeLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.mainPlayerView.layoutParams = params

            binding.mainPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

            fullscreen = true
        }
    }

    private fun onCloseVideo() {
        // Fullscreen is undone first so orientation, bars and layout are restored before the
        // overlay disappears.
        if (fullscreen) {
            switchFullscreen()
        }
        stopVideo()
    }

    private fun playVideo(path: String) {
        // Audio is stopped so only one medium plays at a time.
        stopAudio()

        binding.videoOverlay.visibility = View.VISIBLE

        videoPlayer = ExoPlayer.Builder(requireContext()).build()

        // The source reads over HTTP through CacheDataSource, so bytes already in FileManager's
        // cache are served from it; when getCache returns null, no media source is set on the
        // player.
        FileManager.getInstance().getCache(requireContext())?.let { cache ->
            val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
            val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(dataSourceFactory)

            val videoSource: MediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(path))

            videoPlayer?.setMediaSource(videoSource)
        }

        binding.mainPlayerView.player = videoPlayer
        // playWhenReady is set before prepare, so playback starts as soon as enough data is
        // buffered.
        videoPlayer?.playWhenReady = true
        videoPlayer?.prepare()
    }

    private fun stopVideo() {
        binding.videoOverlay.visibility = View.GONE
        // The overlay is hidden and the player released; the released instance stays in
        // videoPlayer until the next playVideo replaces it.
        videoPlayer?.release()
    }

    private fun openFileFromUrl(path: String) {
        activity?.openFileWithGoogleDocs(path)
    }

    private fun rateUs() {
        activity?.openUrl("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?vc=0&c=0&w=1&flr=0")
    }

    private fun prepareAudio(ind: Int, path: String) {
        // Tapping the audio row that is already loaded resumes its player. A different row stops
        // and releases the current one and builds a new player, which prepares off the main thread
        // and starts once prepared.
        if (viewModel.playingAudioInd != ind) {

            // stopAudio tells the adapter to reset the previous row before the index moves to the
            // new one.
            if (viewModel.playingAudioInd != null) {
                stopAudio()
            }
            viewModel.playingAudioInd = ind

            audioPlayer?.release()
            val mediaPlayer = MediaPlayer()

            try {
                // setDataSource can throw IOException; on that path the player is unprepared but
                // still stored in audioPlayer.
                mediaPlayer.setDataSource(path)
                mediaPlayer.prepareAsync()
                // prepareAsync returns at once, so playback starts from this listener; on
                // completion stopAudio resets the row and clears the index.
                mediaPlayer.setOnPreparedListener {
                    playAudio()
                }
                mediaPlayer.setOnCompletionListener {
                    stopAudio()
                }
            } catch (e: IOException) {
                Log.e(TAG, "prepare() failed")
            }

            audioPlayer = mediaPlayer
        } else {
            // Same row again, e.g. after pauseAudio, which keeps the index: the prepared player
            // just resumes.
            audioPlayer?.let {
                playAudio()
            }
        }
    }

    private fun playAudio() {
        // Video is stopped so only audio plays.
        stopVideo()
        audioPlayer?.start()

        // Refreshes the playback progress on the main thread every 500 ms
        timerInterval = fixedRateTimer("timer", false, 0, 500) {
            CoroutineScope(Dispatchers.Main).launch {
                refreshAudioPlayerUi()
            }
        }
    }

    private fun pauseAudio() {
        audioPlayer?.pause()
        // The index stays set, so the next tap on the same row resumes rather than rebuilding the
        // player.
        timerInterval?.cancel()
    }

    private fun seekAudio(pos: Int) {
        // Position is in milliseconds, as MediaPlayer.seekTo expects.
        audioPlayer?.seekTo(pos)
    }

    private fun stopAudio() {
        // Pauses rather than stops, and clears the index, so a later tap on the same row builds a
        // fresh player.
        audioPlayer?.pause()
        timerInterval?.cancel()
        viewModel.playingAudioInd?.let { getChatMessageAdapter()?.stopAudioPlayer(it) }
        viewModel.playingAudioInd = null
    }

    /**
     * Called on every timer tick; position and duration are in milliseconds and go to the adapter
     * row at playingAudioInd.
     */
    fun refreshAudioPlayerUi() {
        // MediaPlayer getters throw IllegalStateException in some player states, so errors are
        // logged and the tick is skipped.
        try {
            audioPlayer?.let {
                val currentPosition = it.currentPosition
                val duration = it.duration
                viewModel.playingAudioInd?.let { index ->
                    getChatMessageAdapter()?.refreshAudioPlayer(
                        index,
                        currentPosition,
                        duration
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "refreshAudioPlayerUi: error " + e)
        }
    }

    private fun chooseFilesToPublish() {
        // Opens the multi-select picker limited to the MIME types in
        // Constants.SUPPORTED_ATTACHMENTS.
        mRequestSelectFiles.launch(Constants.SUPPORTED_ATTACHMENTS)
    }

    private fun onFilesSelected(uriList: List<Uri>?) {
        uriList?.let {
            val videos = mutableListOf<String>()
            val evidences = mutableListOf<EvidenceItem>()
            var invalid = 0
            for (uri in it) {
                // Files beyond maxAttachments are skipped without notice; only accepted files
                // count. With a limit of 2 and picks [small image, oversize PDF, video, image],
                // the image is accepted, the PDF counts as invalid, the video fills the second
                // slot and the last image is skipped.
                if (evidences.size + videos.size >= viewModel.maxAttachments) continue
                if (isValidFileType(uri)) {
                    // isValidSize is false for every video, so videos always go to the trimmer;
                    // oversize audio, PDF and images are counted as invalid.
                    if (isValidSize(uri)) {
                        evidences.add(EvidenceItem(uri))
                    } else {
                        when(uri.getFileType(requireContext())) {
                            EvidenceItemType.VIDEO -> videos.add(uri.toString())
                            else -> {
                                invalid++
                            }
                        }
                    }
                } else {
                    // One snackbar is shown per file of an unsupported type.
                    requireActivity().showSnackBar(getString(R.string.file_type_not_allowed))
                }
            }

            if (invalid > 0) {
                requireActivity().showSnackBar(
                    getString(R.string.validation_error_msg)
                )
            }

            if (evidences.size > 0) {
                // Accepted files are uploaded at once while videos wait for the trimmer result.
                viewModel.uploadEvidences(evidences, requireContext())
            }

            if (videos.size > 0) {
                openVideoTrimmer(videos)
            }
        }
    }

    private fun openVideoTrimmer(items: List<String>) {
        val intent = Intent(activity, VideoTrimmerActivity::class.java)
        // The trimmer receives the URIs as a String array under "VIDEO_PATHS" and answers through
        // resultLauncher with "paths".
        intent.putExtra("VIDEO_PATHS", items.toTypedArray())
        resultLauncher.launch(intent)
    }

    private fun processTrimmedVideos(list: List<String>) {
        if (list.isEmpty()) return
        val evidences = list.map {
            if (it.startsWith("file://")) {
                EvidenceItem(it.toUri())
            } else {
                EvidenceItem(File(it).toUri())
            }
        }
        viewModel.uploadEvidences(evidences, requireContext())
    }

    private fun isValidFileType(uri: Uri): Boolean {
        // Any type other than OTHER is accepted here; size is checked separately.
        return uri.getFileType(requireContext()) != EvidenceItemType.OTHER
    }

    private fun isValidSize(uri: Uri): Boolean {
        val fSize = uri.fileSize(requireContext())

        val evidenceItemType = uri.getFileType(requireContext())

        // Limits come from the shared config as strings and are inclusive: a limit of "5000"
        // accepts a file whose fileSize is 5000 and rejects 5001.
        return when(evidenceItemType) {
            EvidenceItemType.AUDIO -> {
                val audioMaxSize = parentViewModel.config.value?.get("limit_size_upload_audio")
                Integer.parseInt(audioMaxSize as String) >= fSize
            }
            EvidenceItemType.PDF -> {
                val pdfMaxSize = parentViewModel.config.value?.get("limit_size_upload_pdf")
                Integer.parseInt(pdfMaxSize as String) >= fSize
            }
            EvidenceItemType.IMAGE -> {
                val imgMaxSize = parentViewModel.config.value?.get("limit_size_upload_photo")
                Integer.parseInt(imgMaxSize as String) >= fSize
            }
            else -> false
        }
    }

    private fun addMediaFiles() {
        // The attachment screen's OK result goes through resultLauncher, so its "paths" are
        // uploaded as trimmed videos.
        val intent = Intent(activity, ChatAttachmentActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun hasReadStoragePermission(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun requestPermissions() {
        // Request code 456 tags this request; EasyPermissions shows the rationale when the user
        // has declined before.
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(
                this,
                RC_READ_STORAGE_PERM,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
                .setRationale(getString(R.string.rationale_ask_again))
                .setTheme(R.style.EasyPermissions)
                .build())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial opens the dialog leading to system settings; a plain denial does
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_required)
                .setRationale(R.string.rationale_ask_again)
                .setThemeResId( R.style.EasyPermissions)
                .build().show()
        }
    }

    /**
     * A grant does not reopen the picker; the user taps the end icon again.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    // Back closes the video overlay while it is shown
    private val onKeyListener = View.OnKeyListener { _, keyCode, event ->
        if (event?.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding.videoOverlay.visibility == View.VISIBLE) {
                    onCloseVideo()
                    return@OnKeyListener true
                }
            }
        }
        false
    }

    companion object {
        private val TAG: String = javaClass.simpleName
        private const val RC_READ_STORAGE_PERM = 456
    }
}
