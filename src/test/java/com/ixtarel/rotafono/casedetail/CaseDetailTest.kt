/*
 * Drives the case detail screen under Robolectric, starting from a guest home screen. The tests
 * check its rows, top ad, share text, recommendation links, audio and video rows, file links, a
 * withdrawn case and a recreated screen. Each test reaches a case through open: it waits for
 * Home's case strip to fill, taps the title in the strip or falls back to the main rows list, and
 * takes the screen that AppRun.follow returns. The AppRule field supplies the app under test.
 * restoreZone puts back the default time zone captured when the test instance was built, so a test
 * that switches to Lima time does not change the zone for later tests.
 */
package com.ixtarel.rotafono.casedetail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ixtarel.rotafono.AppRule
import com.ixtarel.rotafono.AppRun
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.find
import com.ixtarel.rotafono.guestHome
import com.ixtarel.rotafono.presentation.flow.main.casedetail.CaseDetailActivity
import com.ixtarel.rotafono.presentation.flow.main.notes.detail.EditorialNoteDetailActivity
import com.ixtarel.rotafono.row
import com.ixtarel.rotafono.rowAt
import com.ixtarel.rotafono.rows
import com.ixtarel.rotafono.scrollTo
import com.ixtarel.rotafono.shared
import com.ixtarel.rotafono.tap
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.view.JWPlayerView
import java.time.Duration
import java.util.TimeZone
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaseDetailTest {

    @get:Rule
    val app = AppRule()

    /**
     * Read when the test instance is built, before any test body changes the default zone, so it
     * holds the zone that restoreZone has to put back.
     */
    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun caseShowsItsRowsAuthorAndRecommendations() {
        // The expected publish date and event time strings below are checked with this zone as the
        // default, so they do not change with the zone of the machine running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Lima"))
        val main = guestHome(app)
        val case = open(main, "Robo de cables deja sin luz a jirón de Breña")
        val rows = case.rows()
        val title = rows.scrollTo("Robo de cables deja sin luz a jirón de Breña", exact = true).row()
        assertEquals("Seguridad ciudadana", title.findViewById<TextView>(R.id.category_text_view).text)
        assertEquals("Publicado el 05-03-25", title.findViewById<TextView>(R.id.published_at_text_view).text)
        // The top ad wrapper must hold exactly one AdManagerAdView among its children; single()
        // fails the test if there are none or several.
        assertEquals("/00000000/Rotafono_app_caso_1_top", title.findViewById<ViewGroup>(R.id.top_ad_wrapper).children.filterIsInstance<AdManagerAdView>().single().adUnitId)
        rows.scrollTo("El jirón Huaraz de noche | Fuente: Rotafono")
        rows.scrollTo("Desde hace una semana el jirón Huaraz está a oscuras tras el robo del cableado.")
        rows.scrollTo("Breña, Lima", exact = true)
        rows.scrollTo("03/03/25 • 22:40", exact = true)
        rows.scrollTo("Los vecinos denunciaron el robo ante la comisaría del sector.")
        rows.scrollTo("«Tenemos miedo de salir de noche»")
        rows.scrollTo("Carmen Ríos, vecina")
        // The author footer comes after the body, event and quote rows. Its rating label is
        // expected to read 3/5.
        val footer = rows.scrollTo("Lucía Quispe Mamani", exact = true).row()
        assertTrue(footer.findViewById<View>(R.id.authorLayout).isVisible)
        assertEquals("3/5", footer.findViewById<TextView>(R.id.start_text_view).text)
        // Searches the whole window rather than the list, so no survey text may appear anywhere on
        // this case's screen.
        assertNull(case.window.decorView.find("Encuesta"))
        assertEquals(
            "Robo de cables deja sin luz a jirón de Breña https://casefiles.example/casos/robo-cables-brena vía Rotafono",
            shared(case)
        )

        // the recommended note and case open their own screens
        rows.scrollTo("Vecinos de San Juan de Lurigancho recuperan parque abandonado").tap()
        // nextStartedActivity takes the intent that the tap recorded. The note screen itself is
        // never built; only its class and note_id extra are checked, and the default of 0 makes a
        // missing extra fail.
        val note = shadowOf(case).nextStartedActivity
        assertEquals(EditorialNoteDetailActivity::class.java.name, note.component!!.className)
        assertEquals(3001, note.getIntExtra("note_id", 0))
        rows.scrollTo("Colapso de desagüe en Cayma").tap()
        // Unlike the note, the recommended case is followed into a running screen, because its
        // rows are inspected next.
        val other = AppRun.follow(case)
        assertTrue(other is CaseDetailActivity)
        val otherRows = other.rows()
        otherRows.scrollTo("Las aguas servidas inundan la calle principal desde hace tres días.")
        otherRows.scrollTo("El desagüe colapsado | Fuente: Rotafono")
        otherRows.scrollTo("Testimonio de un vecino")
        otherRows.scrollTo("carta-sedapar.pdf", exact = true)
        // its author asked not to be shown
        otherRows.rowAt(otherRows.adapter!!.itemCount - 1)
        assertFalse(otherRows.findViewById<View>(R.id.authorLayout).isVisible)
    }

    @Test
    fun caseAudioVideoAndFileRows() {
        val case = open(guestHome(app), "Colapso de desagüe en Cayma")
        val rows = case.rows()
        // The fragment's root view is the view whose keepScreenOn flag the audio row's waits below
        // read.
        val screen = (case as FragmentActivity).supportFragmentManager.fragments.first().requireView()

        val audio = rows.scrollTo("Testimonio de un vecino").row()
        val play = audio.findViewById<View>(R.id.play_button)
        val current = audio.findViewById<TextView>(R.id.current_time_text_view)
        play.performClick()
        // Playing audio must keep the screen on before the clock is moved.
        AppRun.idleUntil { screen.keepScreenOn }
        // Advancing the main looper by two seconds moves the playback position, so the current
        // time label should reach 00:00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AppRun.idleUntil(still = true) { current.text == "00:00:02" }
        assertEquals("00:00:42", audio.findViewById<TextView>(R.id.total_time_text_view).text)
        // A second tap pauses playback: the screen may turn off again and the play button is no
        // longer selected.
        play.performClick()
        AppRun.idleUntil { !screen.keepScreenOn }
        assertFalse(play.isSelected)

        val video = rows.scrollTo("El desagüe colapsado | Fuente: Rotafono").row().findViewById<JWPlayerView>(R.id.player_view)
        // The video row configures its player with a playlist URL on the JW Player media CDN.
        assertEquals("https://cdn.jwplayer.com/v2/media/Qw34ErTy", video.player.config!!.playlistUrl)
        // Each click on the player view toggles playback. The player's keepScreenOn flag follows
        // it: set while playing, cleared after the second click.
        video.performClick()
        assertEquals(PlayerState.PLAYING, video.player.state)
        assertTrue(video.keepScreenOn)
        video.performClick()
        assertFalse(video.keepScreenOn)

        rows.scrollTo("carta-sedapar.pdf", exact = true).tap()
        val viewer = shadowOf(case).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        // The PDF is not opened directly. An ACTION_VIEW intent points at the Google Docs viewer
        // with embedded=true, and the file's URL follows as the url parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://images.example/casos/102/carta-sedapar.pdf", viewer.dataString)
    }

    @Test
    fun withdrawnCaseShowsTheServersMessage() {
        val main = guestHome(app)
        val note = open(main, "Cómo adjuntar documentos a tu reporte")
        // A link in this note leads to a case that the server reports as withdrawn.
        note.rows().scrollTo("Caso retirado").tap()
        val case = AppRun.follow(note)
        assertTrue(case is CaseDetailActivity)
        // The server's message appears on the case screen after a fetch, so the test waits for the
        // text rather than checking it at once.
        AppRun.idleUntil { case.window.decorView.find("Caso no encontrado") != null }
    }

    @Test
    fun caseShowsAgainWhenTheScreenIsRecreated() {
        val main = guestHome(app)
        val strip = main.findViewById<RecyclerView>(R.id.cases_recycler_view)
        AppRun.idleUntil { (strip.adapter?.itemCount ?: 0) > 0 }
        (strip.find("Colapso de desagüe en Cayma", exact = true) ?: main.rows().scrollTo("Colapso de desagüe en Cayma", exact = true)).tap()
        var next: Intent? = null
        // Polls until the tap records a started intent. The assignment inside the lambda keeps
        // that intent for buildActivity below.
        AppRun.idleUntil { next = shadowOf(main).nextStartedActivity; next != null }
        // Built through Robolectric.buildActivity instead of follow, so the test holds the
        // controller and can recreate the screen.
        val screen = Robolectric.buildActivity(CaseDetailActivity::class.java, next).setup()
        screen.get().rows().scrollTo("Las aguas servidas inundan la calle principal desde hace tres días.")
        // recreate destroys the activity and builds a new one. The body paragraph must show again
        // in the new instance's rows.
        screen.recreate() // the phone is turned
        screen.get().rows().scrollTo("Las aguas servidas inundan la calle principal desde hace tres días.")
    }

    /** Taps a case in Home's strip (or a note in Home's list) and brings up the screen it opens. */
    private fun open(from: Activity, title: String): Activity {
        val strip = from.findViewById<RecyclerView>(R.id.cases_recycler_view)
        // The strip fills asynchronously, so its adapter must report at least one item before the
        // title is searched for.
        AppRun.idleUntil { (strip.adapter?.itemCount ?: 0) > 0 }
        (strip.find(title, exact = true) ?: from.rows().scrollTo(title, exact = true)).tap()
        // Returns whichever screen the tap opened, so callers check its type themselves when it
        // matters.
        return AppRun.follow(from)
    }

}
