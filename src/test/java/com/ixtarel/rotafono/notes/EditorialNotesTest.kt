/*
 * Robolectric UI tests that start from the guest home screen and reach editorial note lists, note
 * screens, audio and video blocks and error snackbars. Each test opens screens by tapping a row or
 * button and picks up the new activity with AppRun.follow. It then waits with AppRun.idleUntil for
 * the views to reach the state it checks. The section list test builds its expected titles from
 * the seed JSON. isLoading treats a view type of 500 on the last row as a page still loading.
 */
package com.ixtarel.rotafono.notes

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.JsonParser
import com.ixtarel.rotafono.AppRule
import com.ixtarel.rotafono.AppRun
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.find
import com.ixtarel.rotafono.guestHome
import com.ixtarel.rotafono.isSettled
import com.ixtarel.rotafono.presentation.flow.main.casedetail.CaseDetailActivity
import com.ixtarel.rotafono.presentation.flow.main.notes.list.EditorialNoteListActivity
import com.ixtarel.rotafono.row
import com.ixtarel.rotafono.rowAt
import com.ixtarel.rotafono.rows
import com.ixtarel.rotafono.scrollTo
import com.ixtarel.rotafono.shared
import com.ixtarel.rotafono.tap
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.view.JWPlayerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class EditorialNotesTest {

    /**
     * JUnit reads rules from a getter, so the annotation targets the Kotlin property's getter.
     */
    @get:Rule
    val app = AppRule()

    @Test
    fun sectionListPagesRefreshesAndShares() {
        val main = guestHome(app)
        main.rows().scrollTo("Rotafono", exact = true).row().findViewById<View>(R.id.more_button).performClick()
        val list = AppRun.follow(main) as EditorialNoteListActivity
        assertEquals("Rotafono", list.supportActionBar!!.title)
        // Expected order is the seed's "rotafono" notes, newest publication value first, reduced
        // to titles.
        val expected = JsonParser.parseString(AppRun.seed.readText()).asJsonObject["notes"].asJsonArray
            .map { it.asJsonObject }.filter { it["categoria"].asJsonObject["slug_categoria"].asString == "rotafono" }
            .sortedByDescending { it["fecha_publicacion"].asInt }.map { it["titulo"].asString }
        // The refreshed list below holds ten notes, so this range means more than one page but at
        // most two.
        assertTrue(expected.size in 11..20)

        // scrolling to the end loads the second page; every note shows once, in order, ad in row 5
        val rows = list.rows()
        // Keyed by adapter position, so a row seen on several passes overwrites its own entry and
        // the values come out in list order.
        val titles = sortedMapOf<Int, String>()
        var pos = 0
        // itemCount is read again on every pass, so the loop keeps going once the second page is
        // appended.
        while (pos < rows.adapter!!.itemCount) {
            rows.scrollToPosition(pos++)
            // Waits until scrolling has settled and either rows exist past pos or the last row is
            // not the loading row, so the loop cannot stop on a footer whose page is still on its
            // way.
            AppRun.idleUntil { rows.isSettled() && (rows.adapter!!.itemCount > pos || !rows.isLoading()) }
            rows.children.forEach { row ->
                row.findViewById<TextView>(R.id.title_text_view)?.let { titles[rows.getChildAdapterPosition(row)] = it.text.toString() }
            }
        }
        assertEquals(expected, titles.values.toList())
        // Row 0 is the header and row 5 the ad. With 15 notes, the keys are 1..4 then 6..16, which
        // is 4 + 11 = 15 positions.
        assertEquals((1..4) + (6..expected.size + 1), titles.keys.toList())

        // pull to refresh at the top: the first page again, in place of the old rows
        rows.rowAt(0)
        // A pull is simulated here: setting isRefreshing only shows the spinner and does not
        // notify anyone.
        val swipe = list.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        swipe.isRefreshing = true
        // The listener sits in the private field mListener, so reflection fetches it and calls
        // onRefresh directly.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        AppRun.idleUntil { !swipe.isRefreshing }
        // Twelve rows means the header, the ad at row 5 and ten notes, so the old second page is
        // gone.
        assertEquals(12, rows.adapter!!.itemCount)
        // the header row carries the section's top banner
        val banner = rows.rowAt(0).findViewById<ViewGroup>(R.id.top_ad_wrapper).getChildAt(0) as AdManagerAdView?
        assertEquals("/00000000/Rotafono_app_note_category_top", banner?.adUnitId)

        // pulled while the second page is loading: the first page again
        rows.scrollBy(0, 100_000)
        swipe.isRefreshing = true
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        // All three conditions must hold, or a late second page could still be appended after the
        // spinner stops.
        AppRun.idleUntil { !swipe.isRefreshing && rows.isSettled() && !rows.isLoading() }
        assertEquals(12, rows.adapter!!.itemCount)
        // Row 1 is the first note after the header, so it must be the newest title.
        assertEquals(expected[0], rows.rowAt(1).findViewById<TextView>(R.id.title_text_view).text.toString())

        // The shared text is the section's address followed by "vía Rotafono".
        assertEquals("https://newsportal.example/rotafono vía Rotafono", shared(list))
    }

    @Test
    fun placeOpensItsTagListWhichShares() {
        val main = guestHome(app)
        main.rows().scrollTo("Actualidad", exact = true).row().findViewById<View>(R.id.more_button).performClick()
        val section = AppRun.follow(main)
        // Tapping the place label of a note opens a list for that place's tag.
        section.rows().scrollTo("Municipalidad anuncia nuevo plan de áreas verdes").row()
            .findViewById<View>(R.id.place_text_view).performClick()
        val tag = AppRun.follow(section) as EditorialNoteListActivity
        assertEquals("Lima", tag.supportActionBar!!.title)
        val rows = tag.rows()
        // Waits for the tag list to finish loading its four rows.
        AppRun.idleUntil { rows.adapter!!.itemCount == 4 }
        listOf("Vecinos de San Juan de Lurigancho recuperan parque abandonado", "Municipalidad anuncia nuevo plan de áreas verdes",
            "Así se atendieron los casos de Rotafono en febrero").forEach { rows.scrollTo(it, exact = true) }
        assertEquals("https://newsportal.example/tag/lima vía Rotafono", shared(tag))
    }

    @Test
    fun noteShowsItsBlocksAndRelatedOpenTheirScreens() {
        val main = guestHome(app)
        val note = open(main, "Vecinos de San Juan de Lurigancho recuperan parque abandonado")
        val rows = note.rows()
        // These checks walk the note's blocks in order: paragraphs, an image caption, a quote and
        // the quote's author.
        rows.scrollTo("La comunidad organizó tres jornadas de limpieza y pintado.")
        rows.scrollTo("Más de cien vecinos participaron en la recuperación del parque Los Jazmines.")
        rows.scrollTo("El parque tras la jornada de limpieza | Fuente: Rotafono")
        rows.scrollTo("«Ahora los niños tienen dónde jugar»")
        rows.scrollTo("Rosa Huamán, vecina")
        // the related block: a note and a case
        rows.scrollTo("Municipalidad anuncia nuevo plan de áreas verdes")
        // related notes and related cases from notas/getrelated
        rows.scrollTo("Más noticias de Rotafono").row().find("Municipalidad anuncia nuevo plan de áreas verdes")!!
        rows.scrollTo("Otros casos similares").row().find("Robo de cables deja sin luz a jirón de Breña")!!.tap()
        // The shadow hands back the intent the tap started, so the case screen is checked without
        // being launched.
        val case = shadowOf(note).nextStartedActivity
        assertEquals(CaseDetailActivity::class.java.name, case.component!!.className)
        assertEquals("101", case.getStringExtra("case_id"))
        assertEquals(
            "Vecinos de San Juan de Lurigancho recuperan parque abandonado " +
                "https://campaign.example/actualidad/vecinos-sjl-recuperan-parque-3001 vía Rotafono",
            shared(note)
        )

        // a gallery note gets its photos
        val gallery = open(main, "Así se atendieron los casos de Rotafono en febrero").rows()
        gallery.scrollTo("Poste reparado en Breña")
        gallery.scrollTo("Limpieza de canal en Trujillo")
        // its related cases keep their spacing when their row comes back into view
        fun gap() = gallery.scrollTo("Otros casos similares").row().findViewById<RecyclerView>(R.id.items_recycle_view)
            .let { it.getChildAt(1).left - it.getChildAt(0).right }
        val gap = gap()
        // Scrolling far up takes the row off screen, so the next gap() scrolls back to it and
        // measures it again.
        gallery.scrollBy(0, -100_000)
        assertEquals(gap, gap())
    }

    @Test
    fun noteAudioPlaysPausesAndSeeks() {
        val note = open(guestHome(app), "Municipalidad anuncia nuevo plan de áreas verdes")
        val row = note.rows().scrollTo("Entrevista al gerente de áreas verdes").row()
        val play = row.findViewById<View>(R.id.play_button)
        val seekBar = row.findViewById<SeekBar>(R.id.seekBar)
        val current = row.findViewById<TextView>(R.id.current_time_text_view)
        play.performClick()
        // the length the player learns for the media
        AppRun.idleUntil { seekBar.max == 60_000 }
        assertEquals("00:01:00", row.findViewById<TextView>(R.id.total_time_text_view).text)
        // Advancing the main looper clock by three seconds moves playback to 00:00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        AppRun.idleUntil(still = true) { current.text == "00:00:03" }

        // paused for two seconds, it plays on from where it stopped
        play.performClick()
        // An unselected play button means playback is paused.
        assertFalse(play.isSelected)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        play.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Three seconds played before the pause, plus one after it, gives 00:00:04. The two paused
        // seconds do not count.
        AppRun.idleUntil(still = true) { current.text == "00:00:04" }

        // drag the bar to its middle: it plays on from there
        val x = seekBar.paddingLeft + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Each event gets the current uptime, which MotionEvent uses as its down and event
            // time.
            val now = SystemClock.uptimeMillis()
            seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, seekBar.height / 2f, 0))
        }
        AppRun.idleUntil(still = true) { current.text == "00:00:30" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two more seconds from the 30 s mark gives 00:00:32.
        AppRun.idleUntil(still = true) { current.text == "00:00:32" }
        play.performClick()
        assertFalse(play.isSelected)
    }

    @Test
    fun audioRowsStopEachOtherAndReportMissingSources() {
        val note = open(guestHome(app), "Cuándo publicar tu caso como anónimo")
        val rows = note.rows()
        val first = rows.scrollTo("Consejos en audio").row()
        val current = first.findViewById<TextView>(R.id.current_time_text_view)
        first.findViewById<View>(R.id.play_button).performClick()
        // The first row reports a length of 1 min 35 s once its media is known.
        AppRun.idleUntil { first.findViewById<TextView>(R.id.total_time_text_view).text == "00:01:35" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AppRun.idleUntil(still = true) { current.text == "00:00:02" }

        // another row takes over: the first stops and rewinds; a blank id finds no source
        val blank = rows.scrollTo("Audio retirado").row().findViewById<View>(R.id.play_button)
        blank.performClick()
        AppRun.idleUntil { note.window.decorView.find("No se pudo encontrar la fuente.") != null }
        AppRun.snackbarGone()
        // The same row view comes back, and it was reset to 00:00:00 when the other row took over.
        assertEquals(first, rows.scrollTo("Consejos en audio").row())
        assertEquals("00:00:00", current.text)
        assertFalse(first.findViewById<View>(R.id.play_button).isSelected)
        assertFalse(blank.isSelected)

        // tapped again, the blank row asks for its source anew
        blank.performClick()
        AppRun.idleUntil { note.window.decorView.find("No se pudo encontrar la fuente.") != null }
        AppRun.snackbarGone()
        assertFalse(blank.isSelected)

        // the blank row, then at once the first: the first plays, the blank one's answer goes unheard
        blank.performClick()
        first.findViewById<View>(R.id.play_button).performClick()
        AppRun.idleUntil { current.text != "00:00:00" }
        assertTrue(first.findViewById<View>(R.id.play_button).isSelected)
        assertEquals(null, note.window.decorView.find("No se pudo encontrar la fuente."))

        // no id at all
        val none = rows.scrollTo("Audio sin publicar").row().findViewById<View>(R.id.play_button)
        none.performClick()
        // A row with no id reports a different message than a blank one.
        AppRun.idleUntil { note.window.decorView.find("MediaStream: No tiene ID") != null }
        assertFalse(none.isSelected)
    }

    @Test
    fun noteVideoPlaysAndPausesThroughJwPlayer() {
        val note = open(guestHome(app), "Arequipa: reportan fuga de agua en la avenida Ejército")
        val video = note.rows().scrollTo("La fuga de agua en la avenida Ejército | Fuente: Rotafono").row()
            .findViewById<JWPlayerView>(R.id.player_view)
        // The player is configured with the note's playlist address and its cover image.
        assertEquals("https://cdn.jwplayer.com/v2/media/Xy12AbCd", video.player.config!!.playlistUrl)
        assertEquals("https://images.example/notas/arequipa-fuga-cover.jpg", video.player.config!!.image)
        video.performClick()
        assertEquals(PlayerState.PLAYING, video.player.state)
        // The screen stays on only while the video plays and is released on pause.
        assertTrue(video.keepScreenOn)
        video.performClick()
        assertEquals(PlayerState.PAUSED, video.player.state)
        assertFalse(video.keepScreenOn)
    }

    @Test
    fun errorsReachTheUserAsSnackbars() {
        val main = guestHome(app)
        // a withdrawn note related from another: the server's message
        val note = open(main, "Cómo adjuntar documentos a tu reporte")
        // A related note that has been withdrawn still opens a screen, which then shows the
        // server's error.
        note.rows().scrollTo("Nota retirada").tap()
        val withdrawn = AppRun.follow(note)
        AppRun.idleUntil { withdrawn.window.decorView.find("Nota no encontrada") != null }
        AppRun.snackbarGone()

        // offline, a section list: the network message
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        // An empty NetworkCapabilities makes the active network report no capabilities, so the app
        // sees itself as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        main.rows().scrollTo("Actualidad", exact = true).row().findViewById<View>(R.id.more_button).performClick()
        val list = AppRun.follow(main)
        // The section list's request fails and the connection message is shown as a snackbar.
        AppRun.idleUntil {
            list.window.decorView.find("Por favor verifique su conexión a internet e inténtelo nuevamente.") != null
        }
    }

    /** Taps a note's row on [from] and brings up the screen it opens. */
    private fun open(from: Activity, title: String): Activity {
        from.rows().scrollTo(title, exact = true).tap()
        return AppRun.follow(from)
    }

    /**
     * An empty adapter counts as not loading, which also keeps itemCount - 1 from reaching -1.
     */
    private fun RecyclerView.isLoading() = adapter!!.itemCount > 0 && adapter!!.getItemViewType(adapter!!.itemCount - 1) == 500
}
