/*
 * Runs the main screen under Robolectric against a backend and checks its bottom navigation, the
 * Home feed with ads and sponsors, the cases strip with its department filter, the My Account tab,
 * and push messaging. Most tests open the screen with openMain. Tests that need different data
 * first call ownBackend, which writes an enlarged or edited seed to a temporary file and points
 * the app at a new backend, so openMain then skips the rule's backend. Firestore documents are
 * written with writeChat, and push messages and new tokens go through deliver, which runs the
 * messaging service to completion before the test checks notifications or token documents.
 */
package com.ixtarel.rotafono.main

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixtarel.rotafono.AppRule
import com.ixtarel.rotafono.AppRun
import com.ixtarel.rotafono.Constants
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.isSettled
import com.ixtarel.rotafono.presentation.flow.auth.AuthActivity
import com.ixtarel.rotafono.presentation.flow.main.MainActivity
import com.ixtarel.rotafono.presentation.flow.main.casedetail.CaseDetailActivity
import com.ixtarel.rotafono.presentation.flow.main.cases.CasesActivity
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatActivity
import com.ixtarel.rotafono.presentation.flow.main.home.HomeFragment
import com.ixtarel.rotafono.presentation.flow.main.notes.detail.EditorialNoteDetailActivity
import com.ixtarel.rotafono.presentation.flow.main.notes.list.EditorialNoteListActivity
import com.ixtarel.rotafono.presentation.flow.main.profile.ProfileActivity
import com.ixtarel.rotafono.presentation.flow.publish.PublishActivity
import com.ixtarel.rotafono.presentation.flow.splash.SplashActivity
import com.ixtarel.rotafono.presentation.services.FirebaseMessagingServiceManager
import com.ixtarel.rotafono.rowAt
import com.ixtarel.rotafono.rowWhere
import com.ixtarel.rotafono.stubs.server.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val app = AppRule()

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Set by ownBackend; openMain checks it to decide whether to read the rule's backend.
     */
    private var own: BackendStandIn? = null

    @After
    fun stopOwnBackend() {
        // Only a backend started by ownBackend is shut down here.
        own?.shutdown()
    }

    /**
     * A seed of our own: the stand-in's seed with eleven more published Lima cases (so the cases
     * strip has a second page), then [edit]; the app is pointed at a backend started with it.
     */
    private fun ownBackend(edit: JsonObject.() -> Unit = {}) {
        val seed = JsonParser.parseString(AppRun.seed.readText()).asJsonObject
        val cases = seed.getAsJsonArray("cases")
        val lima = cases[0].asJsonObject
        // The first seed case is copied eleven times, with case ids 201 to 211. The %02d format
        // pads the day, so i = 3 gives "03".
        for (i in 1..11) cases.add(lima.deepCopy().apply {
            addProperty("case_id", "${200 + i}")
            addProperty("title", "Caso de Lima $i")
            addProperty("slug", "caso-de-lima-$i")
            addProperty("datetime_curation", "2025-01-%02d 10:00:00".format(i))
        })
        // The edit runs after the extra cases are added, so it sees the enlarged seed.
        seed.edit()
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        // The property is set before any launch, so the screen opened next talks to this backend.
        own = BackendStandIn(file).also { System.setProperty("rotafono.server", it.start()) }
    }

    /** From the start, with a session of the seed's user or a guest, to MainActivity. */
    private fun openMain(user: Boolean = true): Activity {
        // Reads the rule's backend only when no backend of the test's own is running.
        if (own == null) app.backend
        if (user) AppRun.storeSeedUserSession(context) else AppRun.storeSession(context)
        val main = AppRun.follow(AppRun.launch().get())
        // A user's greeting stays empty until the profile arrives, so this wait makes user tests
        // start with the profile loaded. Guests skip it.
        if (user) AppRun.idleUntil { main.findViewById<TextView>(R.id.greetingTextVIew).text.isNotEmpty() }
        return main
    }

    /** [read] of each row, taken while the row is in view (rows are recycled as the list scrolls). */
    private fun <T> RecyclerView.rows(read: (View) -> T) = (0 until adapter!!.itemCount).map { read(rowAt(it)) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.tab(id: Int) {
        findViewById<View>(id).performClick()
        // Runs the work the tab switch posted to the main thread, so the new tab is shown before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun snackbarText(activity: Activity): String? {
        AppRun.idleUntil { activity.window.decorView.findViewById<View>(R.id.snackbar_text) != null }
        return activity.text(R.id.snackbar_text)
    }

    /** A case's chat document, as the backend writes it when the case is posted. */
    private fun writeChat(id: String, unreadForUser: Int) {
        // The document id is also stored as the id field. The unread_messages_user count is what
        // the My Account badge reacts to.
        FirebaseFirestore.getInstance().collection("chat_rotafono").document(id).set(mapOf(
            "id" to id, "case_id" to "301", "sender" to mapOf("user_id" to "1"), "type" to "1",
            "title" to "Poste caído en Breña", "description" to "Un poste cayó sobre la vereda.", "district" to "Breña",
            "origin" to "app", "unread_messages_user" to unreadForUser, "unread_messages_admin" to 0, "state" to 1,
            "attended_message_sent" to false, "is_spam" to false, "last_message" to null,
            "createdAt" to FieldValue.serverTimestamp(), "updateAt" to FieldValue.serverTimestamp(),
        ))
    }

    /** Hands [intent] to the messaging service as the system does, and waits until it has handled it. */
    private fun deliver(intent: Intent) {
        // Uses start flags 0 and start id 1, then waits until the service has stopped itself,
        // which marks the message as handled.
        val service = Robolectric.buildService(FirebaseMessagingServiceManager::class.java, intent).create().startCommand(0, 1).get()
        AppRun.idleUntil { shadowOf(service).isStoppedBySelf }
    }

    /**
     * Builds the message as an FCM delivery intent. Its click_action extra is expected back on the
     * notification's tap intent.
     */
    private fun message(title: String) = Intent("com.google.firebase.MESSAGING_EVENT")
        .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", "El equipo de Rotafono te escribió")
        .putExtra("click_action", "open_message").putExtra("google.sent_time", System.currentTimeMillis())

    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /** The push token the app gets from FCM as new, handed to the messaging service. */
    private fun followNewToken(): String {
        var started: Intent? = null
        // Waits until the app starts a service, and takes that intent as the one carrying the new
        // token.
        AppRun.idleUntil { started = shadowOf(context).nextStartedService; started != null }
        deliver(started!!)
        return started!!.getStringExtra("token")!!
    }

    private fun tokenDocument(userId: String, token: String) =
        FirebaseFirestore.getInstance().readDocument("fcm_user_token/$userId/tokens/$token")

    private val prefs get() = context.getSharedPreferences("_ROTAFONO_PREFERENCE", Context.MODE_PRIVATE)

    @Test
    fun tabsChatBotButtonScrollToTopAndWelcomeOnce() {
        app.backend
        AppRun.storeSeedUserSession(context)
        // Main is built from the splash's next intent with a controller, instead of being
        // followed, so the test can drive Main's lifecycle later.
        val splash = AppRun.launch().get()
        AppRun.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        val main = controller.get()
        assertEquals("Bienvenido", snackbarText(main))

        // The second bottom navigation item is disabled.
        assertFalse(main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).menu.getItem(1).isEnabled)
        val chatBot = main.findViewById<View>(R.id.chat_bot_button)
        assertEquals(View.VISIBLE, chatBot.visibility)
        main.tab(R.id.navigation_my_account)
        assertEquals(View.GONE, chatBot.visibility)
        main.tab(R.id.navigation_home)
        assertEquals(View.VISIBLE, chatBot.visibility)

        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // Bringing row 10 into view moves the list off the top. Tapping the Home tab again must
        // bring it back to position 0.
        list.rowAt(10)
        main.tab(R.id.navigation_home)
        AppRun.idleUntil { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }

        // back from the background: the welcome is not shown again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(main.window.decorView.findViewById<View>(R.id.snackbar_text))
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(main.window.decorView.findViewById<View>(R.id.snackbar_text))
    }

    @Test
    fun homeFeedListsTheBlocksNotesAndAdsOpensTheNotesScreensAndRefreshes() {
        val main = openMain(user = false)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        AppRun.idleUntil { list.adapter!!.itemCount > 10 }

        val kinds = {
            list.rows {
                when {
                    // The checks run in order, so a row with an ad wrapper is counted as an ad
                    // even if it also has other views.
                    it.findViewById<View>(R.id.ad_wrapper) != null -> "ad"
                    it.findViewById<View>(R.id.more_button) != null -> "header"
                    it.findViewById<View>(R.id.sponsorsCarousel) != null -> "big"
                    else -> "note"
                } + ":" + (it.findViewById<TextView>(R.id.title_text_view)?.text ?: "")
            }.fold(listOf<String>()) { acc, k -> if (k == "ad:" && acc.lastOrNull() == k) acc else acc + k }
        }
        // the seed's sections in order, each with its notes (newest first, the first one big) and an ad after it
        val seed = JsonParser.parseString(AppRun.seed.readText()).asJsonObject
        // Notes are ordered by publication timestamp, newest first, matching the order the feed
        // shows.
        val notes = seed.getAsJsonArray("notes").map { it.asJsonObject }.sortedByDescending { it["fecha_publicacion"].asLong }
        // The expected feed is an ad, then for each seed section a header, its notes matched by
        // category slug (the first one shown big), and an ad.
        val feed = listOf("ad:") + seed.getAsJsonArray("sections").map { it.asJsonObject }.flatMap { section ->
            val inSection = notes.filter { it["categoria"].asJsonObject["slug_categoria"].asString == section["section"].asString }
            listOf("header:" + section["title"].asString) +
                inSection.mapIndexed { i, note -> (if (i == 0) "big:" else "note:") + note["titulo"].asString } + "ad:"
        }
        assertEquals(feed, kinds())
        val ad = list.rowAt(0).findViewById<android.view.ViewGroup>(R.id.ad_wrapper).getChildAt(0) as AdManagerAdView
        // The ad unit id is the string resource filled with the slot name.
        assertEquals(context.getString(R.string.play_services_ads_unit_id, "Rotafono_app_home_middle1"), ad.adUnitId)

        // Row 2 is the first note after the leading ad and the first header, and it opens the
        // detail screen for note 3001.
        list.rowAt(2).findViewById<View>(R.id.item_note_cell).performClick()
        shadowOf(main).nextStartedActivity.let {
            assertEquals(EditorialNoteDetailActivity::class.java.name, it.component!!.className)
            assertEquals(3001, it.extras!!.get("note_id").toString().toInt())
        }
        val titled = { title: String -> list.rowWhere { it.findViewById<TextView>(R.id.title_text_view)?.text == title } }
        // A section header's more button opens the note list filtered by that section's title and
        // slug.
        titled("Regiones").findViewById<View>(R.id.more_button).performClick()
        shadowOf(main).nextStartedActivity.let {
            assertEquals(EditorialNoteListActivity::class.java.name, it.component!!.className)
            assertEquals("Regiones" to "regiones", it.getStringExtra("note_section_title") to it.getStringExtra("note_section_slug"))
        }
        // Tapping a note's place opens the note list filtered by that place's tag.
        titled("Cusco: transportistas piden mantenimiento de la vía a Pisac").findViewById<View>(R.id.place_text_view).performClick()
        shadowOf(main).nextStartedActivity.let {
            assertEquals(EditorialNoteListActivity::class.java.name, it.component!!.className)
            assertEquals("Cusco" to "cusco", it.getStringExtra("note_tag_title") to it.getStringExtra("note_tag_slug"))
        }

        // pull to refresh: the same feed again, not added to the one shown
        list.rowAt(0)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        val t = SystemClock.uptimeMillis()
        // A downward drag from y 10 to y 900 at the horizontal centre. All four events share one
        // timestamp.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, swipe.width / 2f, y, 0)) }
        assertTrue(swipe.isRefreshing)
        // Robolectric runs the spinner's animation but never calls the view's onAnimationEnd, where
        // SwipeRefreshLayout calls its refresh listener: call it as the framework does at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The refresh spinner is the layout's only child that is not the RecyclerView.
        val spinner = (0 until swipe.childCount).map(swipe::getChildAt).first { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        AppRun.idleUntil { !swipe.isRefreshing }
        // The same feed after the refresh means the new page replaced the old one and was not
        // appended to it.
        assertEquals(feed, kinds())
    }

    @Test
    fun sponsorBrandingOnItsSectionAndItsLogoOpensItsPage() {
        val main = openMain(user = false)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        AppRun.idleUntil { list.adapter!!.itemCount > 10 }

        // a row reads the sponsors when it is bound: once they have come, scroll down and back, as a reader does
        AppRun.idleUntil { HomeFragment.SPONSORS.isNotEmpty() }
        list.rowAt(list.adapter!!.itemCount - 1)
        val actualidad = list.rowAt(2)
        assertEquals(View.VISIBLE, actualidad.findViewById<View>(R.id.sponsor).visibility)
        assertEquals("Con el apoyo de", actualidad.findViewById<TextView>(R.id.textSponsor).text.toString())
        assertEquals(0xFFF2F2F2.toInt(), (actualidad.findViewById<View>(R.id.item_note_cell).background as ColorDrawable).color)
        val logos = actualidad.findViewById<RecyclerView>(R.id.sponsorsCarousel)
        logos.rowAt(0).findViewById<View>(R.id.sponsorImage).performClick()
        assertEquals("https://banco-andino.example", shadowOf(main).nextStartedActivity.dataString)

        // Regiones is found by its own sponsor label, which differs from the Actualidad one.
        val regiones = list.rowWhere { it.findViewById<TextView>(R.id.textSponsor)?.text == "Presentado por" }
        assertEquals(View.VISIBLE, regiones.findViewById<View>(R.id.sponsor).visibility)
        // the Rotafono section has no sponsor
        val rotafono = list.rowWhere { it.findViewById<TextView>(R.id.title_text_view)?.text == "Así se atendieron los casos de Rotafono en febrero" }
        assertEquals(View.GONE, rotafono.findViewById<View>(R.id.sponsor).visibility)
    }

    @Test
    fun casesStripPagesFiltersByDepartmentAndOpensACase() {
        ownBackend()
        val main = openMain(user = false)
        val strip = main.findViewById<RecyclerView>(R.id.cases_recycler_view)
        // The first page holds 10 cases. Showing row 9, the last one, asks for the next page,
        // which brings the total to 14.
        AppRun.idleUntil { strip.adapter!!.itemCount == 10 }
        strip.rowAt(9)
        AppRun.idleUntil { strip.adapter!!.itemCount == 14 }

        main.findViewById<View>(R.id.department_menu_button).performClick()
        val departments = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_departments)
        // The dialog lists five departments, and row 1 is Arequipa. The strip then reloads down to
        // that department's single case.
        assertEquals(5, departments.adapter.count)
        departments.performItemClick(null, 1, 1)
        assertEquals("Arequipa", main.text(R.id.department_menu_button))
        AppRun.idleUntil { strip.adapter!!.itemCount == 1 }
        val case = strip.rowAt(0)
        assertEquals("Colapso de desagüe en Cayma", case.findViewById<TextView>(R.id.title_text_view).text.toString())

        case.findViewById<View>(R.id.item_case_cell).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(CaseDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("102", detail.getStringExtra("case_id"))
    }

    /** Picks the department at [row] of the Home's department dialog. */
    private fun pickDepartment(main: Activity, row: Int) {
        main.findViewById<View>(R.id.department_menu_button).performClick()
        // The click is made with no row view, using the row index as both position and id.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_departments).performItemClick(null, row, row.toLong())
    }

    /** Pulls the Home list down to refresh it (see homeFeedListsTheBlocksNotesAndAdsOpensTheNotesScreensAndRefreshes). */
    private fun pullToRefresh(main: Activity) {
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, swipe.width / 2f, y, 0)) }
        val spinner = (0 until swipe.childCount).map(swipe::getChildAt).first { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun aDepartmentPickedWhileTheCasesOfTheLastOneLoadShowsItsOwnCases() {
        val main = openMain(user = false)
        val strip = main.findViewById<RecyclerView>(R.id.cases_recycler_view)
        AppRun.idleUntil { strip.adapter!!.itemCount > 0 }
        // No idling happens between the two picks, so Arequipa's request is still pending when
        // Cusco is picked. Only Cusco's case may be shown.
        pickDepartment(main, 1) // Arequipa, and before its cases have come
        pickDepartment(main, 2) // Cusco
        AppRun.idleUntil { strip.adapter!!.itemCount > 0 }
        assertEquals("Cusco", main.text(R.id.department_menu_button))
        assertEquals(listOf("Quema de basura en la ribera del río Huatanay"), strip.rows { it.findViewById<TextView>(R.id.title_text_view).text.toString() })
    }

    @Test
    fun aRefreshForANewDepartmentWhileTheLastOnesNextNotesLoadShowsItsOwnNotes() {
        // fourteen Arequipa notes, so its list has a second page
        ownBackend {
            val notes = getAsJsonArray("notes")
            val arequipa = notes.first { it.asJsonObject["_id"].asString == "3003" }.asJsonObject
            // Twelve copies of note 3003 get ids 3101 to 3112. Their timestamps go down as i goes
            // up (i = 1 gives 1740999999), so the copies sort in order after the newer notes.
            for (i in 1..12) notes.add(arequipa.deepCopy().apply {
                addProperty("_id", 3100 + i)
                addProperty("titulo", "Arequipa, nota $i")
                addProperty("slug", "arequipa-nota-$i")
                addProperty("fecha_publicacion", 1741000000 - i)
            })
        }
        val main = openMain(user = false)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        val notes = { list.rows { it.findViewById<TextView>(R.id.title_text_view)?.text?.toString() }.filterNotNull() }
        // Waits for both the feed and the cases strip to finish loading, so the department picks
        // below do not overlap with the first loads.
        AppRun.idleUntil { list.adapter!!.itemCount > 10 && main.findViewById<RecyclerView>(R.id.cases_recycler_view).adapter!!.itemCount > 0 }
        pickDepartment(main, 1) // Arequipa
        pullToRefresh(main)
        AppRun.idleUntil { !swipe.isRefreshing && list.isSettled() }
        // After the refresh, the first page for Arequipa is one ad and ten notes.
        assertEquals(11, list.adapter!!.itemCount) // an ad and ten notes

        // at the end of the list its next page is asked for; back at the top, before it has come, Cusco and a refresh
        list.scrollBy(0, 100_000)
        list.scrollBy(0, -100_000)
        pickDepartment(main, 2)
        pullToRefresh(main)
        AppRun.idleUntil { !swipe.isRefreshing }
        // Only Cusco's notes are left, so the late Arequipa page was not appended to the new list.
        assertEquals(listOf("Cusco: transportistas piden mantenimiento de la vía a Pisac", "Así se atendieron los casos de Rotafono en febrero"), notes())
    }

    @Test
    fun welcomeHeaderLinksForAGuest() {
        val main = openMain(user = false)
        assertEquals(View.GONE, main.findViewById<View>(R.id.authLayout).visibility)
        val welcome = main.findViewById<TextView>(R.id.welcome_no_auth_textview)
        // Finds the link text inside the welcome text, calls the single ClickableSpan that covers
        // it, then runs the work that click posted.
        val tap = { link: String ->
            val text = welcome.text as Spanned
            val at = text.indexOf(link)
            text.getSpans(at, at + link.length, ClickableSpan::class.java).single().onClick(welcome)
            shadowOf(Looper.getMainLooper()).idle()
        }

        tap("regístrate")
        val auth = shadowOf(main).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, auth.component!!.className)
        // The sign-up link opens the auth screen with the extra that starts it on sign-up.
        assertEquals("EXTRA_START_WITH_SIGN_UP", auth.getStringExtra("EXTRA_START_WITH"))

        tap("Inicia sesión")
        // The sign-in link does not leave the screen. It shows the login layout in place instead.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.not_login_layout).visibility)
    }

    @Test
    fun greetingCutsFirstNamesLongerThanSixteen() {
        // The user's name is set to 21 characters. The greeting keeps the first 16 (11 letters, a
        // space and 4 more) and adds an ellipsis.
        ownBackend { getAsJsonArray("users")[0].asJsonObject.addProperty("name", "Maximiliana Alejandra") }
        val main = openMain()
        assertEquals("¡Hola, Maximiliana Alej...!", main.text(R.id.greetingTextVIew))
    }

    @Test
    fun myAccountShowsTheUserTheUnreadBadgeAndOpensItsScreens() {
        val main = openMain()
        main.tab(R.id.navigation_my_account)
        assertEquals(View.GONE, main.findViewById<View>(R.id.not_login_layout).visibility)
        assertEquals("Lucía Quispe Mamani", main.text(R.id.name_text_view))
        // The label and the rating bar both show the user's star count of 3.
        assertEquals("Tienes 3 estrellas", main.text(R.id.stars_count_text_view))
        assertEquals(3f, main.findViewById<RatingBar>(R.id.rating_bar).rating)
        assertEquals(View.GONE, main.findViewById<View>(R.id.restricted_text_view).visibility)

        val myCases = main.findViewById<MaterialButton>(R.id.my_cases_button)
        // Compares drawable resource ids, so the badge check waits for the icon to switch
        // resources.
        val icon = { shadowOf(myCases.icon).createdFromResId }
        assertEquals(R.drawable.ic_case, icon())
        // A chat document with unread messages for the user makes the My Cases icon switch to its
        // badge version.
        writeChat("Hq2bX9", unreadForUser = 2)
        AppRun.idleUntil { icon() == R.drawable.ic_case_badge }

        myCases.performClick()
        assertEquals(CasesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.profile_button).performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.bug_report_button).performClick()
        // The bug report button opens a web form by URL.
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://docs.google.com/forms/"))
    }

    @Test
    fun restrictedAccountShowsTheNoticeAndCannotPublish() {
        // Marking the seed user inactive restricts the account. This hides the rating, disables My
        // Cases and disables the publish button.
        ownBackend { getAsJsonArray("users")[0].asJsonObject.addProperty("isActive", false) }
        val main = openMain()
        main.tab(R.id.navigation_my_account)
        assertEquals("Tu cuenta ha sido restringida", main.text(R.id.stars_count_text_view))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.restricted_text_view).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rating_wrapper).visibility)
        assertFalse(main.findViewById<View>(R.id.my_cases_button).isEnabled)
        assertFalse(main.findViewById<View>(R.id.fab).isEnabled)
    }

    @Test
    fun facebookSignInFromMyAccountThenLogOutRemovesTheTokenAndSignsOut() {
        // The current push token is deleted, so a new one is issued and handed to the messaging
        // service after launch.
        FirebaseMessaging.getInstance().deleteToken()
        val main = openMain(user = false)
        val token = followNewToken()
        main.tab(R.id.navigation_my_account)
        main.findViewById<View>(R.id.facebookButton).performClick()
        // Checks that the login was started for a result with the login manager's request code,
        // then feeds the login result back on that same intent.
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, login.requestCode)
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
            LoginManager.resultIntent("10234", "Carla", "Rojas Huamán", "carla.rojas@correo.example", null))
        // a login goes back to Home, greeting the new user
        AppRun.idleUntil { main.findViewById<TextView>(R.id.greetingTextVIew)?.text?.toString() == "¡Hola, Carla!" }
        // The backend created this user from the login, and its id is used to find the token
        // document.
        val user = app.backend.users().single { it.email == "carla.rojas@correo.example" }
        AppRun.idleUntil { tokenDocument(user.id, token) != null }

        main.tab(R.id.navigation_my_account)
        assertEquals("Carla Rojas Huamán", main.text(R.id.name_text_view))
        main.findViewById<View>(R.id.log_out_button).performClick()
        AppRun.idleUntil { main.findViewById<View>(R.id.not_login_layout).visibility == View.VISIBLE }
        // Logging out removes the token document and clears the access token. The asserts below
        // check that the saved auth token is gone and that the session is marked anonymous.
        AppRun.idleUntil { tokenDocument(user.id, token) == null && AccessToken.getCurrentAccessToken() == null }
        assertNull(prefs.getString("auth_token", null))
        assertTrue(prefs.getBoolean("auth_anonymous_user", false))
    }

    @Test
    fun aNewPushTokenIsSavedUnderTheLoggedInUser() {
        FirebaseMessaging.getInstance().deleteToken()
        openMain()
        val token = followNewToken()
        // The token is stored under the signed-in user's id, 1, and also kept in preferences.
        AppRun.idleUntil { tokenDocument("1", token) != null }
        assertEquals(token, prefs.getString("fcm_token", null))
    }

    @Test
    fun aPushMessageShowsANotificationThatOpensTheSplashWithItsAction() {
        openMain()
        deliver(message("Tu caso tiene una respuesta"))

        val notification = notifications.single()
        assertEquals("Tu caso tiene una respuesta", notification.extras.getString("android.title"))
        assertEquals("El equipo de Rotafono te escribió", notification.extras.getString("android.text"))
        // Tapping the notification opens the splash, and the message's click_action is copied onto
        // that intent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals("open_message", tap.getStringExtra("click_action"))
    }

    @Test
    fun aPushMessageWhoseImageCannotBeReachedStillShowsItsNotification() {
        openMain()
        // Binding to port 0 gets a free port, and the use block closes it again. A request for the
        // image at that port then fails, and the notification must still be shown.
        val closed = ServerSocket(0).use { it.localPort }
        deliver(message("Mira la foto").putExtra("image", "http://127.0.0.1:$closed/foto.png"))
        assertEquals("Mira la foto", notifications.single().extras.getString("android.title"))
    }

    @Test
    fun noNotificationWhileACaseChatIsOpen() {
        writeChat("Hq2bX9", unreadForUser = 1)
        val main = openMain()
        main.tab(R.id.navigation_my_account)
        main.findViewById<View>(R.id.my_cases_button).performClick()
        val cases = AppRun.follow(main)
        cases.findViewById<RecyclerView>(R.id.recyclerView).rowAt(0).performClick()
        AppRun.idleUntil { shadowOf(cases).peekNextStartedActivity() != null }
        // The chat is built from the intent that the cases screen started, so it is resumed while
        // the next message arrives.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(cases).nextStartedActivity).setup()

        deliver(message("Mientras lees el chat"))
        assertTrue(notifications.isEmpty())
        // Once the chat is paused, a message shows its notification again.
        chat.pause()
        deliver(message("Después del chat"))
        assertEquals("Después del chat", notifications.single().extras.getString("android.title"))
    }

    @Test
    fun uploadFileHandsThePickedFilesToPublishUpToTheLimit() {
        val main = openMain() as FragmentActivity
        main.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("CasePublishBottomSheetDialog") as DialogFragment
        sheet.requireDialog().findViewById<View>(R.id.upload_file_button).performClick()

        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        assertEquals(Constants.SUPPORTED_ATTACHMENTS.toList(), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        // Six documents are returned from the picker, but only the first five are handed to the
        // publish screen.
        val picked = (1..6).map { Uri.parse("content://com.android.providers.media.documents/document/image%3A$it") }
        val chosen = Intent().apply { clipData = ClipData.newRawUri(null, picked[0]).apply { picked.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, chosen)

        val publish = shadowOf(main).nextStartedActivity
        assertEquals(PublishActivity::class.java.name, publish.component!!.className)
        // limit_attachments_upload is 5
        assertEquals(picked.take(5).map { it.toString() }, publish.getStringArrayExtra("PUBLISH_ACTIVITY_EXTRA_URIS")!!.toList())
    }

    @Test
    fun homeShowsAnErrorWhenTheServerCannotBeReached() {
        // The backend is shut down before launch, so the Home loads fail and the error snackbar is
        // shown.
        app.backend.shutdown()
        val main = openMain(user = false)
        assertEquals("¡Ha ocurrido un error!", snackbarText(main))
    }
}
