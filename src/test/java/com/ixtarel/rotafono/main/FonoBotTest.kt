/*
 * Drives the chat-bot screen end to end under Robolectric, from launch through Home's chat-bot
 * button, and checks its greeting, menu options, cards, permission prompts and analytics. Every
 * test starts with openBot, which picks a session and a backend and waits until the chat shows its
 * two opening rows. The RecyclerView extensions then tap options and wait until the answer's last
 * row has settled. When a test passes its own seed, openBot starts a separate BackendStandIn and
 * keeps it in own, and stopOwnBackend shuts it down after the test.
 */
package com.ixtarel.rotafono.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.R as GlideR
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonParser
import com.ixtarel.rotafono.AppRule
import com.ixtarel.rotafono.AppRun
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.isSettled
import com.ixtarel.rotafono.presentation.flow.main.fonobot.FonoBotActivity
import com.ixtarel.rotafono.presentation.flow.main.fonobot.FonoBotViewModel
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
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FonoBotTest {

    @get:Rule
    val app = AppRule()

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Set only when openBot is given a seed; it stays null for tests that use the rule's backend.
     */
    private var own: BackendStandIn? = null

    @After
    fun stopOwnBackend() {
        // The safe call skips tests that never started their own backend.
        own?.shutdown()
    }

    /** From the start (the seed's user, or a guest; a backend stand-in with [seed] if given) to Home, then the chat-bot button. */
    private fun openBot(user: Boolean = true, seed: File? = null): Activity {
        // With no seed, app.backend is read and its value dropped. Otherwise a BackendStandIn is
        // started on the seed, and the value its start returns goes into the rotafono.server
        // property before the app is launched below.
        if (seed == null) app.backend else own = BackendStandIn(seed).also { System.setProperty("rotafono.server", it.start()) }
        // The session has to be stored before the launch, because the greeting depends on whether
        // a user is signed in.
        if (user) AppRun.storeSeedUserSession(context) else AppRun.storeSession(context)
        val main = AppRun.follow(AppRun.launch().get())
        main.findViewById<View>(R.id.chat_bot_button).performClick()
        val bot = AppRun.follow(main)
        // Only a signed-in user's profile is fetched, so a guest run skips this step.
        if (user) AppRun.profileFromServer((bot as FonoBotActivity).getViewModel<FonoBotViewModel>().profileData)
        // Two rows mean the greeting message (row 0) and the main menu (row 1). Most tests index
        // the menu as rowAt(1).
        AppRun.idleUntil { chat(bot).adapter!!.itemCount == 2 }
        return bot
    }

    private fun chat(bot: Activity) = bot.findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Goes by the adapter's count, so it returns the newest row even if that row is not yet laid
     * out.
     */
    private fun RecyclerView.last() = rowAt(adapter!!.itemCount - 1)

    /** The last row, once the chat has settled at its end. */
    private fun RecyclerView.lastShown(): View? =
        takeIf { isSettled() }?.findViewHolderForAdapterPosition(adapter!!.itemCount - 1)?.itemView

    /** The texts of the chat's message rows, in order. */
    private fun RecyclerView.messages() = (0 until adapter!!.itemCount)
        .mapNotNull { rowAt(it).findViewById<TextView>(R.id.message_text_view)?.text?.toString() }

    /** Taps an option of the last menu and waits for the back-to-menu row that ends its answer. */
    private fun RecyclerView.choose(option: Int) {
        last().findViewById<View>(option).performClick()
        // An answer always ends with a back-to-menu row, so the wait ends only after the whole
        // answer is bound and shown.
        AppRun.idleUntil { lastShown()?.findViewById<View>(R.id.back_main_menu_button) != null }
    }

    /**
     * Returns the first row whose view tree contains a view with [id]. This finds a card without
     * knowing its position.
     */
    private fun RecyclerView.rowWith(id: Int): View = rowWhere { it.findViewById<View>(id) != null }

    /** Answers the permission request the screen made last, as the system dialog does. */
    private fun grant(bot: Activity, permission: String) {
        val request = shadowOf(bot).lastRequestedPermission
        // Checks that exactly this one permission was requested and that the system's permission
        // activity was started for it.
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(bot).nextStartedActivity.action)
        // The shadow grants the permission before the result is delivered, so permission checks
        // made inside the callback succeed.
        shadowOf(context).grantPermissions(permission)
        bot.onRequestPermissionsResult(request.requestCode, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs any work the callback posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun snackbarText(activity: Activity): String? {
        // The snackbar view is added asynchronously, so this waits until it exists before reading
        // its text.
        AppRun.idleUntil { activity.window.decorView.findViewById<View>(R.id.snackbar_text) != null }
        return activity.window.decorView.findViewById<TextView>(R.id.snackbar_text).text.toString()
    }

    @Test
    fun greetsTheUserByNameGoesBackToTheMenuAndCloses() {
        val bot = openBot()
        val rv = chat(bot)
        // The name comes from the seed user's profile fetched in openBot.
        assertEquals(listOf("¡Hola, Lucía! Soy FonoBot. ¿En qué te puedo ayudar?"), rv.messages())

        rv.choose(R.id.exchange_rate_button)
        // Once an option is chosen, the menu it was tapped from is disabled.
        assertFalse(rv.rowAt(1).findViewById<View>(R.id.weather_button).isEnabled)
        rv.last().findViewById<View>(R.id.back_main_menu_button).performClick()
        AppRun.idleUntil { rv.lastShown()?.findViewById<View>(R.id.weather_button) != null }
        // The menu added after going back is a new row, and its buttons are enabled.
        assertTrue(rv.last().findViewById<View>(R.id.weather_button).isEnabled)
        // The back label is echoed into the chat as a message, followed by the prompt of the new
        // menu.
        assertEquals(
            listOf("Volver al menú principal", "Estas son las opciones del menú principal:"),
            rv.messages().takeLast(2)
        )

        // The close item in the toolbar menu finishes the activity.
        shadowOf(bot).clickMenuItem(R.id.navigation_close)
        assertTrue(bot.isFinishing)
    }

    @Test
    fun greetsAGuestAnonymously() {
        val rv = chat(openBot(user = false))
        assertEquals(listOf("¡Hola! Soy FonoBot. ¿En qué te puedo ayudar?"), rv.messages())
        assertTrue(rv.rowAt(1).findViewById<View>(R.id.exchange_rate_button).isEnabled)
    }

    @Test
    fun aLoggedInUserWhoseProfileCannotBeHadIsGreetedWithoutANameAndSeesTheError() {
        // The session is stored while the backend is up, then the backend is shut down before
        // launch. This makes the profile request fail, and the chat falls back to the nameless
        // greeting.
        app.backend
        AppRun.storeSeedUserSession(context)
        app.backend.shutdown()
        val main = AppRun.follow(AppRun.launch().get())
        main.findViewById<View>(R.id.chat_bot_button).performClick()
        val bot = AppRun.follow(main)
        AppRun.idleUntil { chat(bot).adapter!!.itemCount == 2 }
        assertEquals(listOf("¡Hola! Soy FonoBot. ¿En qué te puedo ayudar?"), chat(bot).messages())
        assertEquals("¡Ha ocurrido un error!", snackbarText(bot))
    }

    @Test
    fun exchangeRateCardFromTheServer() {
        val rv = chat(openBot())
        rv.choose(R.id.exchange_rate_button)

        // drop(1) skips the greeting. An answer adds three messages: the option's label, an intro
        // and a closing line.
        assertEquals(
            listOf("Tipo de cambio", "Acá te brindo el precio del dólar, hoy:", "Seguiré aquí cuando me necesites."),
            rv.messages().drop(1)
        )
        val card = rv.rowWith(R.id.purchase_rate_value_text_view)
        assertEquals("3.712", card.findViewById<TextView>(R.id.purchase_rate_value_text_view).text.toString())
        assertEquals("3.725", card.findViewById<TextView>(R.id.sale_rate_value_text_view).text.toString())
        assertTrue(card.findViewById<TextView>(R.id.desc_text_view).text.endsWith("Fuente: SBS"))
    }

    @Test
    fun weatherAtTheLastKnownLocationAfterThePermissionIsGranted() {
        // The network provider is enabled and given a location before the screen opens, so a last
        // known location exists when the weather option asks for one.
        val locations = context.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = -13.52; longitude = -71.97; time = System.currentTimeMillis()
        })
        val bot = openBot()
        val rv = chat(bot)

        // the first tap only asks for the location; nothing is added to the chat
        rv.rowAt(1).findViewById<View>(R.id.weather_button).performClick()
        // Still only the greeting and the menu, because the tap only started the permission
        // request.
        assertEquals(2, rv.adapter!!.itemCount)
        grant(bot, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppRun.idleUntil { rv.lastShown()?.findViewById<View>(R.id.back_main_menu_button) != null }

        assertEquals(listOf("Clima", "Acá te brindo el clima de ahora:", "Seguiré aquí cuando me necesites."), rv.messages().drop(1))
        val card = rv.rowWith(R.id.place_text_view)
        assertEquals("Cusco, PE", card.findViewById<TextView>(R.id.place_text_view).text.toString())
        assertEquals("13.6º C", card.findViewById<TextView>(R.id.temperature_text_view).text.toString())
    }

    @Test
    fun weatherWithNoKnownLocationShowsTheServersMessage() {
        // The permission is granted but no location is simulated, so the request goes out without
        // a place and the snackbar shows the message the server sends back.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val bot = openBot()
        // This waits for the welcome snackbar to go first. Otherwise snackbarText could read the
        // welcome instead of the error.
        AppRun.snackbarGone() // the welcome
        chat(bot).rowAt(1).findViewById<View>(R.id.weather_button).performClick()
        assertEquals("Nothing to geocode", snackbarText(bot))
    }

    @Test
    fun sixLatestNewsOpenTheirLinksAndTheHomePage() {
        val bot = openBot()
        val rv = chat(bot)
        rv.choose(R.id.last_news_button)

        val news = rv.rowWith(R.id.go_home_page_button)
        val items = news.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(6, items.adapter!!.itemCount)
        assertEquals("Alerta por friaje en Puno", items.rowAt(5).findViewById<TextView>(R.id.desc_text_view).text.toString())
        items.rowAt(5).performClick()
        // The app adds tracking query parameters to the item's link before opening it.
        assertEquals(
            "https://news-site.example/noticias/friaje-puno?utm_source=fonobot&utm_medium=app&utm_campaing=fonobot-header",
            shadowOf(bot).nextStartedActivity.dataString
        )
        news.findViewById<View>(R.id.go_home_page_button).performClick()
        assertEquals("https://www.radio-news.example/", shadowOf(bot).nextStartedActivity.dataString)
    }

    @Test
    fun newsWithoutAPictureShowTheirPlaceholderAsTheRowsAreReused() {
        // the seed's news from the third on are videos
        val seed = JsonParser.parseString(AppRun.seed.readText()).asJsonObject
        // Items from index 2 on get a video media type, so news rows 2 to 5 have no picture to
        // load.
        seed.getAsJsonObject("rss").getAsJsonArray("items").drop(2).forEach { it.asJsonObject.addProperty("mediaType", "video/mp4") }
        // The edited seed is written to a temporary file, and openBot starts a separate backend on
        // it.
        val rv = chat(openBot(seed = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }))
        rv.choose(R.id.last_news_button)

        val items = rv.rowWith(R.id.go_home_page_button).findViewById<RecyclerView>(R.id.recyclerView)
        // Each of rows 2 to 5 must have no Glide target tag and show the placeholder. This means a
        // reused row keeps no image from its earlier binding.
        for (i in 2..5) {
            val image = items.rowAt(i).findViewById<ImageView>(R.id.image_view)
            assertNull(image.getTag(GlideR.id.glide_custom_view_target_tag))
            assertEquals(R.drawable.placeholder_16_1, shadowOf(image.drawable).createdFromResId)
        }
    }

    @Test
    fun emergencyNumbersCallTheTappedNumberOnceCallsAreAllowed() {
        val bot = openBot()
        val rv = chat(bot)
        rv.choose(R.id.emergency_numbers_button)

        val numbers = rv.rowWith(R.id.recyclerView).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("105", "116", "106"), (0..2).map { numbers.rowAt(it).findViewById<TextView>(R.id.number_text_view).text.toString() })

        // without the permission the tap only asks for it; the call needs a second tap
        numbers.rowAt(1).findViewById<View>(R.id.call_button).performClick()
        grant(bot, Manifest.permission.CALL_PHONE)
        // The first tap after the grant starts no call, which shows the permission flow consumed
        // it.
        assertNull(shadowOf(bot).nextStartedActivity)
        // The main looper's clock is moved on a second before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        numbers.rowAt(1).findViewById<View>(R.id.call_button).performClick()
        val call = shadowOf(bot).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:116", call.dataString)
    }

    @Test
    fun optionTapsAreRecordedWithItemOriginDeviceAndUser() {
        val rv = chat(openBot())
        // Events logged while the screen opened are cleared, so single() below sees only the
        // option tap.
        FirebaseAnalytics.loggedEvents.clear()
        rv.choose(R.id.exchange_rate_button)

        val (name, params) = FirebaseAnalytics.loggedEvents.single()
        assertEquals("tap_fonobot", name)
        // The bundle is turned into a key-to-string map, so the whole parameter set is compared at
        // once, including its size.
        assertEquals(
            mapOf("item_id" to "tipo-de-cambio", "origin" to "android", "character" to "4b1d0e2f6a7c8d90", "affiliation" to "1"),
            params!!.keySet().associateWith { params.getString(it) }
        )
    }
}
