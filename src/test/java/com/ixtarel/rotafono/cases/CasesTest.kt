/*
 * Exercises the my-cases list and each case's chat under Robolectric, against a backend reached
 * over HTTP and through Firestore. postCase creates a case through the server's case/addcase form
 * and returns the chat document that app.backend records for it. openMyCases stores the seed
 * session, posts the cases and lets a newsroom callback change their chats, then launches the app
 * as a my-cases notification does; openCase taps a row and waits until the chat view model has its
 * profile and config. newsroomWrites adds a message and raises the user's unread count the way the
 * admin side does, and fields and awaitField read Firestore documents by polling until their tasks
 * complete. pick answers the attach icon's document picker with real files, so type, size and
 * count checks run through the same result path as a real picker.
 */
package com.ixtarel.rotafono.cases

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.ixtarel.rotafono.AppRule
import com.ixtarel.rotafono.AppRun
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.presentation.flow.main.MainActivity
import com.ixtarel.rotafono.presentation.flow.main.cases.CasesActivity
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatActivity
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatViewModel
import com.ixtarel.rotafono.presentation.flow.main.chat.attachment.ChatAttachmentActivity
import com.ixtarel.rotafono.presentation.flow.publish.trimmer.VideoTrimmerActivity
import com.ixtarel.rotafono.presentation.services.FirebaseMessagingServiceManager
import com.ixtarel.rotafono.isSettled
import com.ixtarel.rotafono.rowAt
import com.ixtarel.rotafono.rowWhere
import com.otaliastudios.cameraview.controls.Mode
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CasesTest {

    @get:Rule
    val app = AppRule()

    /**
     * A getter, so every access returns the application that Robolectric set up for the current
     * test rather than one captured earlier.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched on each access instead of being held in a field, like context.
     */
    private val store get() = FirebaseFirestore.getInstance()

    /** Posts a case as the stored user, straight through the server (POST case/addcase); its chat document. */
    private fun postCase(title: String): DocumentReference {
        // The bearer token is read from the app's private preferences, which
        // AppRun.storeSeedUserSession fills before any case is posted.
        val token = context.getSharedPreferences("_ROTAFONO_PREFERENCE", Context.MODE_PRIVATE).getString("auth_token", null)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            // Each entry becomes a plain multipart form field. The description sent here is the
            // text that the cases list later shows under the title.
            mapOf("type" to "2", "title" to title, "date" to "10/03/2025", "hour" to "08:30", "department" to "15",
                "district" to "Breña", "description" to "Sin agua desde el lunes", "is_public" to "true", "user" to "", "origin" to "app")
                .forEach { (k, v) -> addFormDataPart(k, v) }
        }.build()
        // The server's base URL comes from the rotafono.server system property, and the same
        // property builds the media URLs in the chat tests.
        val request = Request.Builder().url(System.getProperty("rotafono.server") + "/case/addcase")
            .header("Authorization", "Bearer $token").post(body).build()
        // A blocking call on the test thread; body!! fails the test at once if the server sends no
        // body.
        val answer = OkHttpClient().newCall(request).execute().body!!.string()
        // The raw reply is the assertion message, so a post the server refuses shows the server's
        // own answer.
        assertTrue(answer, JsonParser.parseString(answer).asJsonObject["status"].asBoolean)
        // The chat path is built from the chatId of the backend's last recorded case. This relies
        // on the case just posted being that last entry.
        return store.document("chat_rotafono/" + app.backend.cases().last().chatId)
    }

    /** The seed user, logged in, with the given cases posted; the app started as a my-cases notification opens it. */
    private fun openMyCases(vararg titles: String, newsroom: (List<DocumentReference>) -> Unit = {}): Pair<CasesActivity, List<DocumentReference>> {
        app.backend
        AppRun.storeSeedUserSession(context)
        val chats = titles.map { postCase(it) }
        // Runs after every case is posted and before the app starts, so the cases list sees the
        // newsroom's changes on its first load.
        newsroom(chats)
        // The launch intent carries click_action=open_my_cases. The cast fails the test with a
        // ClassCastException if the followed screen is not the cases list.
        val cases = AppRun.follow(AppRun.launch(Intent().putExtra("click_action", "open_my_cases")).get()) as CasesActivity
        // childCount counts rows that are laid out, not adapter items, so this waits until every
        // posted case is on screen.
        AppRun.idleUntil { list(cases).childCount == titles.size }
        return cases to chats
    }

    private fun openCase(cases: CasesActivity, title: String): ChatActivity {
        // rowWhere picks the row whose title view matches. Rows without that view give null and
        // are skipped.
        list(cases).rowWhere { it.findViewById<TextView>(R.id.titleTextView)?.text == title }.performClick()
        val chat = AppRun.follow(cases) as ChatActivity
        val parent = chat.getViewModel<ChatViewModel>()
        // The chat acts on the view model's profile and config, so the test waits until both
        // LiveData values are set before touching the screen.
        AppRun.idleUntil { parent.profileData.value != null && parent.config.value != null }
        return chat
    }

    private fun openChat(newsroom: (DocumentReference) -> Unit = {}): Pair<ChatActivity, DocumentReference> {
        // A single-case shortcut: the callback gets only that case's chat document.
        val (cases, chats) = openMyCases("Fuga de agua en Breña") { newsroom(it[0]) }
        return openCase(cases, "Fuga de agua en Breña") to chats[0]
    }

    /** The newsroom answers in the case's chat, as the admin panel writes it. */
    private fun newsroomWrites(chat: DocumentReference, content: String, type: String = "generic") {
        // The message copies the admin panel's shape: sent_by_user false, status send, both a
        // client Date and a server timestamp, and an admin author block.
        chat.collection("chat").add(mapOf("content" to content, "type" to type, "sent_by_user" to false, "status" to "send",
            "date_time" to Date(), "createdAt" to FieldValue.serverTimestamp(),
            "admin" to mapOf("firstname" to "Mesa", "lastname" to "Rotafono", "user_id" to "a1", "username" to "mesa")))
        // A separate update raises unread_messages_user by one per call. Two calls on a new chat
        // therefore leave the count at 2.
        chat.update(mapOf("unread_messages_user" to FieldValue.increment(1), "updateAt" to FieldValue.serverTimestamp()))
    }

    private fun fields(doc: DocumentReference): Map<String, Any?> {
        val task = doc.get()
        // Polls instead of blocking, so the main looper keeps running and Firestore callbacks can
        // complete the task.
        AppRun.idleUntil { task.isComplete }
        // data!! fails the test when the document does not exist.
        return task.result.data!!
    }

    /** Waits until the document's [field] holds [value], reading it again after each read completes. */
    private fun awaitField(doc: DocumentReference, field: String, value: Any) {
        var task = doc.get()
        // After a completed read with a different value, the run block starts a fresh get and
        // returns false, so each poll sees a new snapshot and never an old one again. The
        // comparison uses equals, so Firestore numbers must be given as Long: 0L matches a stored
        // 0, but Int 0 would never match.
        AppRun.idleUntil { task.isComplete && (task.result[field] == value || run { task = doc.get(); false }) }
    }

    /**
     * The cases list and the chat's message list both use R.id.recyclerView, so one lookup serves
     * both screens.
     */
    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Collects texts depth-first in child order, and views that are neither text nor groups add
     * nothing. For example, a case row with a title, a description and a date gives those three
     * strings in that order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Null when no snackbar is showing, so waits compare against a message without needing a null
     * check.
     */
    private fun snackbar(activity: Activity): String? =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The attach icon, then the system's document picker answering with [files]. */
    private fun pick(chat: ChatActivity, vararg files: File) {
        // The end icon of the message input layout is the attach button.
        chat.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // Takes the picker request that the tap recorded; it must be a system ACTION_OPEN_DOCUMENT
        // request.
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val uris = files.map { Uri.fromFile(it) }
        // The first file seeds the ClipData and the others are added as items, so at least one
        // file must be passed: uris[0] throws on an empty list.
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        // Delivers RESULT_OK with the clip to the request's intent, as the picker would.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /**
     * Writes a file of the given size in bytes into the cache directory, 64 bytes by default, so
     * size limits can be reached on purpose.
     */
    private fun file(name: String, size: Int = 64) = File(context.cacheDir, name).apply { writeBytes(ByteArray(size) { 37 }) }

    @Test
    fun myCasesListsThePostedCasesLiveAndOpensTheirChat() {
        app.backend
        AppRun.storeSeedUserSession(context)
        val chatDoc = postCase("Fuga de agua en Breña")
        // A plain launch with no notification extras, followed to the main screen.
        val main = AppRun.follow(AppRun.launch().get()) as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.navigation_my_account
        // The my-cases button is tapped only after it is enabled; clicking it earlier may start
        // nothing.
        AppRun.idleUntil { main.findViewById<View>(R.id.my_cases_button)?.isEnabled == true }
        main.findViewById<View>(R.id.my_cases_button).performClick()

        AppRun.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        // Built through buildActivity so the controller can later run the lifecycle steps of
        // returning from the chat.
        val screen = Robolectric.buildActivity(CasesActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val cases = screen.get()
        val row = list(cases).rowWhere { true }
        // The row shows today's date in dd/MM/yyyy, not the 10/03/2025 sent with the form.
        val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
        assertEquals(listOf("Fuga de agua en Breña", "Sin agua desde el lunes", today), texts(row))
        // A new case has no newsroom messages. Its dot is INVISIBLE rather than GONE, so the row
        // layout keeps its space.
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.unreadIndicatorView).visibility)
        row.performClick()

        val chat = AppRun.follow(cases) as ChatActivity
        // The chat gets the Firestore chat id and the server's case id as separate extras.
        assertEquals(chatDoc.id, chat.intent.getStringExtra(ChatActivity.EXTRA_CHAT_CASE_ID))
        assertEquals(app.backend.cases().last().id, chat.intent.getStringExtra(ChatActivity.EXTRA_CASE_ID))
        assertEquals("Fuga de agua en Breña", chat.supportActionBar?.title)

        // back from the chat the list reloads; a case posted later comes in on top, each case once
        screen.pause().stop().restart().start().resume()
        postCase("Semáforo malogrado")
        // Waits for both the adapter count and the laid-out rows to reach two.
        AppRun.idleUntil { list(cases).adapter!!.itemCount == 2 && list(cases).childCount == 2 }
        // One more second of main-looper time lets any late list update arrive, so the checks
        // below can catch a case listed twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("Semáforo malogrado", "Fuga de agua en Breña"),
            (0 until 2).map { list(cases).getChildAt(it).findViewById<TextView>(R.id.titleTextView).text.toString() })
        assertEquals(2, list(cases).adapter!!.itemCount)
    }

    @Test
    fun chatOpensEmptyAndShowsNewsroomMessagesLiveMarkingTheCaseRead() {
        val (chat, chatDoc) = openChat()
        val list = list(chat)
        // A new case's chat has no messages, not even a date header.
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(FirebaseMessagingServiceManager.pauseNotification) // no notifications while the chat is in front

        newsroomWrites(chatDoc, "Hola Lucía, ya derivamos tu caso a Sedapal.")
        val message = list.rowWhere { "Hola Lucía, ya derivamos tu caso a Sedapal." in texts(it) }
        // The first row is a date header with today's date, and the message follows it at index 1.
        assertEquals(listOf(SimpleDateFormat("dd/MM/yyyy").format(Date())), texts(list.getChildAt(0)))
        assertEquals(1, list.indexOfChild(message))
        // Showing the message must reset the user's unread count in Firestore to 0.
        awaitField(chatDoc, "unread_messages_user", 0L)
    }

    @Test
    fun unreadMarkerAndDotForUnreadCasesAndSpamCasesCannotBeAnswered() {
        // Poste gets two newsroom messages, so its unread count is 2. Basura is given state 3 and
        // marked as spam, with no messages.
        val (cases, chats) = openMyCases("Poste caído en la avenida", "Basura acumulada") { (poste, basura) ->
            newsroomWrites(poste, "Recibimos tu caso.")
            newsroomWrites(poste, "Ya lo reportamos a la municipalidad.")
            basura.update(mapOf("state" to 3L, "is_spam" to true))
        }
        // Looks the row up again on each call, because the list rebinds rows when it reloads.
        val dot = { title: String -> list(cases).rowWhere { title in texts(it) }.findViewById<View>(R.id.unreadIndicatorView).visibility }
        assertEquals(View.VISIBLE, dot("Poste caído en la avenida"))
        assertEquals(View.INVISIBLE, dot("Basura acumulada"))

        val chat = openCase(cases, "Poste caído en la avenida")
        list(chat).rowWhere { "Ya lo reportamos a la municipalidad." in texts(it) }
        val shown = (0 until list(chat).childCount).map { texts(list(chat).getChildAt(it)).first() }
        // Rows read date header, then the unread marker for the count of 2, then the first unread
        // message.
        assertEquals("2 mensajes no leídos", shown[1])
        assertEquals("Recibimos tu caso.", shown[2])
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.message_input_layout).visibility)
        awaitField(chats[0], "unread_messages_user", 0L)
        // The dot hides after the count in Firestore is reset to 0 while the cases list is open
        // behind the chat.
        assertEquals(View.INVISIBLE, dot("Poste caído en la avenida"))

        val spam = openCase(cases, "Basura acumulada")
        // In a spam case the text input and both send and media buttons are GONE, so the user
        // cannot reply.
        listOf(R.id.message_input_layout, R.id.addChatMessageButton, R.id.addChatMediaButton)
            .forEach { assertEquals(View.GONE, spam.findViewById<View>(it).visibility) }
    }

    @Test
    fun sentMessageShowsInTheChatAndRaisesTheAdminUnreadCount() {
        val (chat, chatDoc) = openChat()
        val input = chat.findViewById<EditText>(R.id.message_edit_text)
        val send = chat.findViewById<View>(R.id.addChatMessageButton)
        // Send stays disabled while the input is empty.
        assertFalse(send.isEnabled)
        input.setText("Hoy tampoco llegó el agua")
        send.performClick()

        list(chat).rowWhere { "Hoy tampoco llegó el agua" in texts(it) }
        // The input is cleared once the message is sent.
        assertEquals("", input.text.toString())
        val case = fields(chatDoc)
        // Sending raises unread_messages_admin from 0 to 1 and stores the text as last_message on
        // the case's chat document.
        assertEquals(1L, case["unread_messages_admin"])
        assertEquals("Hoy tampoco llegó el agua", (case["last_message"] as Map<*, *>)["content"])
        // The sent message is the only document in the chat subcollection. user.user_id is a
        // nested field path into its user block.
        val stored = chatDoc.collection("chat").get().also { t -> AppRun.idleUntil { t.isComplete } }.result.documents.single()
        assertEquals(true, stored["sent_by_user"])
        assertEquals("1", stored["user.user_id"])
    }

    @Test
    fun attachedPdfIsUploadedAndShowsAsAFileMessage() {
        val (chat, chatDoc) = openChat()
        pick(chat, file("informe-vecinal.pdf"))

        val fileRow = list(chat).rowWhere { "informe-vecinal.pdf" in texts(it) }
        // Exactly one upload reaches the backend, under the picked file's name.
        val upload = app.backend.uploads().single()
        assertEquals("informe-vecinal.pdf", upload.fileName)
        val stored = chatDoc.collection("chat").get().also { t -> AppRun.idleUntil { t.isComplete } }.result.documents.single()
        assertEquals("file", stored["type"])
        // The chat message has type file, and its content is the URL the backend returned for the
        // upload.
        assertEquals(upload.url, stored["content"])

        fileRow.findViewById<View>(R.id.content_layout).performClick()
        // Tapping the file opens the Google Docs viewer with the uploaded URL in its url
        // parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=${upload.url}", shadowOf(chat).nextStartedActivity.dataString)
    }

    @Test
    fun attachRefusesOtherTypesAndOversizeFilesKeepsTheCountLimitAndTrimsVideos() {
        // Remote config values set before the chat opens: at most 2 attachments, and a photo size
        // limit of 100.
        FirebaseRemoteConfig.published["limit_attachments_upload"] = "2"
        FirebaseRemoteConfig.published["limit_size_upload_photo"] = "100"
        val (chat, _) = openChat()

        pick(chat, file("notas.txt"))
        // A .txt file is refused with a type snackbar, and nothing is uploaded.
        AppRun.idleUntil { snackbar(chat) == "Tipo de archivo no permitido" }
        AppRun.snackbarGone()

        // Four files are picked. foto.jpg at 500 bytes is refused with the size snackbar; of the
        // three 64-byte PDFs only a.pdf and b.pdf upload, because the attachment limit is 2.
        pick(chat, file("foto.jpg", 500), file("a.pdf"), file("b.pdf"), file("c.pdf"))
        AppRun.idleUntil { snackbar(chat) == "Algunos archivos superan el tamaño permitido" }
        AppRun.idleUntil { app.backend.uploads().size == 2 }
        assertEquals(listOf("a.pdf", "b.pdf"), app.backend.uploads().map { it.fileName })

        val video = file("video-fuga.mp4", 300)
        pick(chat, video)
        // A video is not uploaded directly. It goes to VideoTrimmerActivity with the picked URI
        // string in VIDEO_PATHS.
        val trimmer = shadowOf(chat).nextStartedActivityForResult.intent
        assertEquals(VideoTrimmerActivity::class.java.name, trimmer.component!!.className)
        assertEquals(listOf(Uri.fromFile(video).toString()), trimmer.getStringArrayExtra("VIDEO_PATHS")!!.toList())
        // the trimmer hands back the cut file under "paths"
        shadowOf(chat).receiveResult(trimmer, Activity.RESULT_OK, Intent().putExtra("paths", arrayOf(video.path)))
        // The trimmed file becomes the third upload, with type video.
        AppRun.idleUntil { app.backend.uploads().size == 3 }
        assertEquals("video", app.backend.uploads().last().fileType)
        // A chat row with a video thumbnail must appear for it.
        list(chat).rowWhere { it.findViewById<View>(R.id.video_content_image_view) != null }
    }

    @Test
    fun recordedAudioFromTheAttachmentScreenIsSentToTheChat() {
        val (chat, chatDoc) = openChat()
        // Permissions are granted before the attachment screen starts, because that screen checks
        // them during setup.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        chat.findViewById<View>(R.id.addChatMediaButton).performClick()
        val started = shadowOf(chat).nextStartedActivityForResult
        // Built from the request intent so that its result can be handed back to the chat below.
        val attachment = Robolectric.buildActivity(ChatAttachmentActivity::class.java, started.intent).setup()
        val screen = attachment.get()

        // A device without a camera: the record screen starts on the microphone.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.camera_button).visibility)
        screen.findViewById<View>(R.id.record_audio_button).performClick()
        // The recording fragment is the first child of the fragment hosted in
        // fragmentContainerView.
        val record = screen.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!.childFragmentManager.fragments[0]
        // Reads the private mediaRecorder field by reflection; renaming that field breaks this
        // line.
        val recorder = shadowOf(record.javaClass.getDeclaredField("mediaRecorder").apply { isAccessible = true }.get(record) as MediaRecorder)
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.audioSource)
        // The microphone records into the file MediaRecorder was given, until the configured limit, which the
        // recorder reports (a stop by a second tap needs the recording animation, and windows never show here).
        val audio = File(recorder.outputPath).apply { writeBytes(ByteArray(200) { 7 }) }
        // Registers a 3000 ms duration for the recorded file, so a MediaPlayer opened on it can
        // read its length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        // Reports the maximum-duration event to the recorder's listener, which ends the recording
        // as the configured limit would.
        recorder.infoListener.onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0)
        // The next button appears once the recording has ended and its preview is shown.
        AppRun.idleUntil { screen.findViewById<View>(R.id.next_button) != null }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.evidence_audio_view).visibility)
        screen.findViewById<View>(R.id.next_button).performClick()

        AppRun.idleUntil { screen.isFinishing }
        // Forwards the attachment screen's result code and intent to the chat as the result of its
        // request.
        shadowOf(chat).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        attachment.pause().stop().destroy()
        AppRun.idleUntil { app.backend.uploads().size == 1 }
        assertEquals("audio", app.backend.uploads().single().fileType)
        list(chat).rowWhere { it.findViewById<View>(R.id.play_button) != null }
        // Sending the audio raises unread_messages_admin to 1.
        awaitField(chatDoc, "unread_messages_admin", 1L)
    }

    @Test
    fun aCameraPhotoAndVideoFromTheAttachmentScreenAreSentToTheChatAsTheirTypes() {
        val (chat, chatDoc) = openChat()
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The first pass takes a photo and the second records a video, each through a new
        // attachment screen.
        for (photo in listOf(true, false)) {
            chat.findViewById<View>(R.id.addChatMediaButton).performClick()
            val started = shadowOf(chat).nextStartedActivity
            lateinit var attachment: ActivityController<ChatAttachmentActivity>
            // attachment is lateinit and is set inside the AppRun.camera block, which builds the
            // screen and returns the camera used below.
            val camera = AppRun.camera {
                attachment = Robolectric.buildActivity(ChatAttachmentActivity::class.java, started).setup()
                attachment.get().findViewById(R.id.fragmentContainerView)
            }
            val screen = attachment.get()
            val capture = screen.findViewById<View>(R.id.record_video_button)
            if (photo) {
                screen.findViewById<View>(R.id.photoRadioButton).performClick()
                // Waits until the camera has switched to picture mode and the capture button is
                // enabled, because a tap before that may not take a photo.
                AppRun.idleUntil { camera.mode == Mode.PICTURE && capture.isEnabled }
                capture.performClick()
                AppRun.shutter(camera)
                AppRun.idleUntil { screen.findViewById<View>(R.id.next_button) != null } // the preview
                screen.findViewById<View>(R.id.next_button).performClick()
            } else {
                AppRun.trimWhole(AppRun.recordVideo(camera, capture, screen), screen) // my cases' notification permission request stays below
            }
            AppRun.idleUntil { screen.isFinishing }
            // As in the audio test, the screen's result is handed back to the chat's request.
            shadowOf(chat).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            attachment.pause().stop().destroy()
        }
        list(chat).rowWhere { it.findViewById<View>(R.id.content_image_view) != null }
        list(chat).rowWhere { it.findViewById<View>(R.id.video_content_image_view) != null }
        // Uploads are listed in the order they were sent: the image, then the video.
        val (image, video) = app.backend.uploads()
        assertEquals(listOf("image", "video"), listOf(image.fileType, video.fileType))
        val sent = chatDoc.collection("chat").get().also { t -> AppRun.idleUntil { t.isComplete } }.result.documents
        // Compared as a set, so the order of the chat documents does not matter. Chat messages use
        // type photo, while the upload calls the same file image.
        assertEquals(setOf("photo" to image.url, "video" to video.url), sent.map { it["type"] to it["content"] }.toSet())
    }

    @Test
    fun chatMediaPlaysShowsAndATextMessageIsCopied() {
        val base = System.getProperty("rotafono.server")
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects every ShadowMediaPlayer as it is created, so the newest one can be inspected
        // after a tap.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // Gives the audio URL a 5000 ms duration, which the row later shows as 00:00:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$base/files/u9/nota.mp3"), ShadowMediaPlayer.MediaInfo(5000, 0))
        val (chat, chatDoc) = openChat()
        newsroomWrites(chatDoc, "Número de expediente: 2025-1187")
        newsroomWrites(chatDoc, "$base/files/u9/nota.mp3", "audio")
        newsroomWrites(chatDoc, "$base/files/u8/inspeccion.mp4", "video")
        newsroomWrites(chatDoc, "$base/files/u7/medidor.jpg", "photo")
        val list = list(chat)
        // The photo is the last message written, so waiting for its row means the earlier messages
        // have arrived.
        list.rowWhere { it.findViewById<View>(R.id.content_image_view) != null }

        list.rowWhere { it.findViewById<View>(R.id.video_content_image_view) != null }
            .findViewById<View>(R.id.video_content_image_view).performClick()
        val overlay = chat.findViewById<View>(R.id.video_overlay)
        // Tapping a video thumbnail shows the overlay, and its close button hides it again.
        assertEquals(View.VISIBLE, overlay.visibility)
        chat.findViewById<View>(R.id.close_button).performClick()
        assertEquals(View.GONE, overlay.visibility)

        val audioRow = list.rowWhere { it.findViewById<View>(R.id.play_button) != null }
        audioRow.findViewById<View>(R.id.play_button).performClick()
        val player = players.last()
        // The newest player must be reading the audio message's URL.
        assertEquals(DataSource.toDataSource("$base/files/u9/nota.mp3"), player.dataSource)
        AppRun.idleUntil { player.state == ShadowMediaPlayer.State.STARTED } // prepared off the main thread
        assertTrue(player.state == ShadowMediaPlayer.State.STARTED)
        AppRun.idleUntil(still = true) { audioRow.findViewById<TextView>(R.id.total_time_text_view).text == "00:00:05" }
        // Two seconds of playback pass before the second tap pauses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        audioRow.findViewById<View>(R.id.play_button).performClick()
        assertTrue(player.state == ShadowMediaPlayer.State.PAUSED)

        // A long press on a text message copies its text to the clipboard and shows a Copiado
        // toast.
        list.rowWhere { "Número de expediente: 2025-1187" in texts(it) }.performLongClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals("Número de expediente: 2025-1187", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copiado", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRemoteAudioPreparesWithoutHoldingTheScreenAndTheNextAudioReleasesIt() {
        val base = System.getProperty("rotafono.server")
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // nota.mp3 lasts 5 s and takes 3 s to prepare; otra.mp3 lasts 4 s and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$base/files/u9/nota.mp3"), ShadowMediaPlayer.MediaInfo(5000, 3000))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$base/files/u9/otra.mp3"), ShadowMediaPlayer.MediaInfo(4000, 0))
        val (chat, chatDoc) = openChat()
        newsroomWrites(chatDoc, "$base/files/u9/nota.mp3", "audio")
        newsroomWrites(chatDoc, "$base/files/u9/otra.mp3", "audio")
        // Three items: the date header and the two audio messages, which are at positions 1 and 2.
        AppRun.idleUntil { list(chat).adapter!!.itemCount == 3 }
        val (first, second) = listOf(1, 2).map { list(chat).rowAt(it).findViewById<View>(R.id.play_button) }

        // uptimeMillis is Robolectric's main-looper clock, so an unchanged value means the click
        // did not wait for preparation.
        val before = SystemClock.uptimeMillis()
        first.performClick()
        assertEquals(before, SystemClock.uptimeMillis()) // the file's 3 s of preparing do not hold the screen
        val firstPlayer = players.last()
        AppRun.idleUntil { firstPlayer.state == ShadowMediaPlayer.State.STARTED }
        second.performClick()
        // Starting the second audio releases the first player, which moves it to END.
        assertEquals(ShadowMediaPlayer.State.END, firstPlayer.state)
        // Checks identity with !==, so a new player has to be created and started for the second
        // audio.
        AppRun.idleUntil { players.last() !== firstPlayer && players.last().state == ShadowMediaPlayer.State.STARTED }
    }

    @Test
    fun aMessageDeletedAboveTheUnreadMarkerLeavesTheUnreadMessage() {
        // Two messages raise the unread count to 2, and the update then sets it back to 1.
        val (cases, chats) = openMyCases("Poste caído en la avenida") { (poste) ->
            newsroomWrites(poste, "Recibimos tu caso.")
            newsroomWrites(poste, "Ya lo reportamos a la municipalidad.")
            poste.update(mapOf("unread_messages_user" to 1L)) // the first answer was read already
        }
        val chat = openCase(cases, "Poste caído en la avenida")
        val list = list(chat)
        // Four items: date header, the read first answer, the marker for 1 unread, and the second
        // answer.
        AppRun.idleUntil { list.adapter!!.itemCount == 4 }
        chats[0].collection("chat").get().also { t -> AppRun.idleUntil { t.isComplete } }.result.documents
            .first { it["content"] == "Recibimos tu caso." }.reference.delete() // the newsroom deletes its first answer
        // After the first answer is deleted, three items remain. The marker still counts one
        // unread and sits before the second answer.
        AppRun.idleUntil { list.isSettled() && list.adapter!!.itemCount == 3 }
        assertEquals(listOf("1 mensaje no leído", "Ya lo reportamos a la municipalidad."), (1..2).map { texts(list.rowAt(it)).first() })
    }

    @Test
    fun closingTheAttendedPromptWithTwoQuickTapsAsksToRateOnce() {
        // Setting state 2 before launch makes the chat show the attended prompt with its submit
        // button.
        val (chat, chatDoc) = openChat { it.update(mapOf("state" to 2L)) }
        val close = list(chat).rowWhere { it.findViewById<View>(R.id.submit_button) != null }.findViewById<View>(R.id.close_button)
        // Two taps in a row on the prompt's close button.
        close.performClick()
        close.performClick()
        list(chat).rowWhere { it.findViewById<View>(R.id.rate_button) != null }
        // Only one rate prompt is shown; the list holds that single item and no messages.
        assertEquals(1, list(chat).adapter!!.itemCount)
        // Closing the prompt records attended_message_sent as true on the chat document.
        awaitField(chatDoc, "attended_message_sent", true)
    }

    @Test
    fun attendedCaseFeedbackPostsTellUsAndThenAsksToRate() {
        val (chat, chatDoc) = openChat { it.update(mapOf("state" to 2L)) }
        val attended = list(chat).rowWhere { it.findViewById<View>(R.id.submit_button) != null }
        attended.findViewById<EditText>(R.id.message_edit_text).setText("Muy rápida la atención, gracias")
        attended.findViewById<View>(R.id.submit_button).performClick()

        val rate = list(chat).rowWhere { it.findViewById<View>(R.id.rate_button) != null }
        list(chat).rowWhere { "Muy rápida la atención, gracias" in texts(it) }
        // The feedback reaches the backend's tell-us store with the server's case id and the typed
        // text.
        AppRun.idleUntil { app.backend.tellUs().isNotEmpty() }
        val tellUs = app.backend.tellUs().single()
        assertEquals(app.backend.cases().last().id to "Muy rápida la atención, gracias", tellUs.caseId to tellUs.message)
        assertEquals(true, fields(chatDoc)["attended_message_sent"])
        // Once the feedback is sent, no row with a submit button is left in the list.
        assertFalse((0 until list(chat).childCount).any { list(chat).getChildAt(it).findViewById<View>(R.id.submit_button) != null })

        rate.findViewById<View>(R.id.rate_button).performClick()
        // The rate button opens a Google Forms link.
        assertTrue(shadowOf(chat).nextStartedActivity.dataString!!.startsWith("https://docs.google.com/forms/"))
    }

    @Test
    fun serverAndNetworkErrorsReachTheCaseScreensAsASnackbar() {
        // A case the newsroom opened for the user from another channel: the server holds no such case.
        val (cases, _) = openMyCases("Fuga de agua en Breña") { (chat) ->
            store.document("chat_rotafono/wa-77").set(fields(chat) + mapOf("id" to "wa-77", "case_id" to "9999", "state" to 2L, "origin" to "whatsapp"))
            chat.delete()
        }
        val chat = openCase(cases, "Fuga de agua en Breña")
        val attended = list(chat).rowWhere { it.findViewById<View>(R.id.submit_button) != null }
        attended.findViewById<EditText>(R.id.message_edit_text).setText("Gracias")
        attended.findViewById<View>(R.id.submit_button).performClick()
        // Sending feedback for case 9999 ends in the server's Caso no encontrado message, shown as
        // a snackbar.
        AppRun.idleUntil { snackbar(chat) == "Caso no encontrado" }
        AppRun.snackbarGone()

        val offline = "Por favor verifique su conexión a internet e inténtelo nuevamente."
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Empty NetworkCapabilities on the active network make the app see no internet connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        pick(chat, file("informe.pdf"))
        AppRun.idleUntil { snackbar(chat) == offline }
        AppRun.snackbarGone()
        // After the offline failure the loading overlay is hidden again and nothing is uploaded.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.lyLoading).visibility)
        assertTrue(app.backend.uploads().isEmpty())

        // Opening the case again while offline shows the same message on the new chat screen.
        list(cases).rowWhere { true }.performClick()
        val again = AppRun.follow(cases)
        AppRun.idleUntil { snackbar(again) == offline }
        AppRun.snackbarGone()
        val splash = AppRun.launch(Intent().putExtra("click_action", "open_my_cases")).get() // launch comes online
        // The network is taken away again after the launch, before the screen the notification
        // opens is followed.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val fromNotification = AppRun.follow(splash)
        AppRun.idleUntil { snackbar(fromNotification) == offline }
    }
}
