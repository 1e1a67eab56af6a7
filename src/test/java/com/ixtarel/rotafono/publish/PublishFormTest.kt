package com.ixtarel.rotafono.publish

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixtarel.rotafono.AppRule
import com.ixtarel.rotafono.AppRun
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.presentation.flow.main.MainActivity
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatActivity
import com.ixtarel.rotafono.presentation.flow.publish.PublishActivity
import com.ixtarel.rotafono.presentation.flow.publish.confirm.ConfirmCasePostFragment
import com.ixtarel.rotafono.presentation.view.AppEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PublishFormTest {

    @get:Rule
    val app = AppRule()

    private val context get() = RuntimeEnvironment.getApplication()

    private fun mainWithUser(): MainActivity {
        app.backend
        AppRun.storeSeedUserSession(context)
        // granted before, so the publish screen does not ask for camera and microphone
        shadowOf(context).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        val main = AppRun.follow(AppRun.launch().get()) as MainActivity
        AppRun.idleUntil { main.findViewById<android.widget.TextView>(R.id.greetingTextVIew).text.startsWith("¡Hola") }
        return main
    }

    /** FAB -> the publish sheet -> one of its options. */
    private fun fabOption(main: MainActivity, option: Int) {
        main.findViewById<View>(R.id.fab).performClick()
        AppRun.idleUntil { main.supportFragmentManager.findFragmentByTag("CasePublishBottomSheetDialog")?.view != null }
        main.supportFragmentManager.findFragmentByTag("CasePublishBottomSheetDialog")!!.requireView()
            .findViewById<View>(option).performClick()
    }

    private fun file(name: String, write: (File) -> Unit): Uri =
        File(context.cacheDir, name).also(write).let(Uri::fromFile)

    private fun png(name: String) = file(name) { f ->
        f.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun pdf(name: String) = file(name) { it.writeText("%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n") }

    /** The upload-file option: the document picker answers with [uris]; the publish screen opens. */
    private fun publishWithFiles(main: MainActivity, vararg uris: Uri): PublishActivity {
        fabOption(main, R.id.upload_file_button)
        lateinit var picker: Intent
        AppRun.idleUntil { shadowOf(main).nextStartedActivity?.also { picker = it } != null }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        val data = Intent().apply {
            clipData = ClipData.newRawUri(null, uris[0]).also { c -> uris.drop(1).forEach { c.addItem(ClipData.Item(it)) } }
        }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, data)
        return AppRun.follow(main) as PublishActivity
    }

    private fun PublishActivity.current(): Fragment =
        supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!.childFragmentManager.primaryNavigationFragment!!

    private fun pickFromList(index: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<ListView>(R.id.lv_departments)
        AppRun.idleUntil { list.childCount > index }
        list.performItemClick(list.getChildAt(index), index, 0)
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun dialogView(publish: PublishActivity, type: Class<*>): View {
        lateinit var dialog: androidx.fragment.app.DialogFragment
        AppRun.idleUntil {
            publish.current().parentFragmentManager.fragments.firstOrNull { type.isInstance(it) }
                ?.let { dialog = it as androidx.fragment.app.DialogFragment; it.view != null } == true
        }
        return dialog.requireDialog().window!!.decorView
    }

    /** The date picker: taps the day two days before today (UTC, as the picker counts) and OK. */
    private fun pickDate(publish: PublishActivity) {
        val root = dialogView(publish, com.google.android.material.datepicker.MaterialDatePicker::class.java)
        val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            add(Calendar.DAY_OF_MONTH, -2); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        repeat(2) {
            AppRun.idleUntil { true }
            root.all().filterIsInstance<android.widget.GridView>().forEach { grid ->
                val at = (0 until grid.adapter.count).firstOrNull { grid.adapter.getItem(it) == day }
                if (at != null) {
                    grid.performItemClick(grid.getChildAt(at - grid.firstVisiblePosition), at, 0)
                    root.findViewById<View>(R.id.confirm_button).performClick()
                    return
                }
            }
            root.findViewById<View>(R.id.month_navigation_previous).performClick()
        }
        error("day not shown")
    }

    /** The time picker, at its preset (now): OK. The next idle is slow (BUILD.md). */
    private fun pickHour(publish: PublishActivity) {
        val root = dialogView(publish, com.google.android.material.timepicker.MaterialTimePicker::class.java)
        root.findViewById<View>(R.id.material_timepicker_ok_button).performClick()
    }

    @Test
    fun aCaseFilledInWithTwoFilesIsPostedAndShowMyCaseOpensItsChat() {
        val main = mainWithUser()
        val publish = publishWithFiles(main, png("bache.png"), pdf("denuncia.pdf"))
        AppRun.idleUntil { publish.current().view?.findViewById<ViewGroup>(R.id.recycler_view)?.childCount == 2 }
        val form = publish.current().requireView()

        form.findViewById<View>(R.id.typeCaseEditText).performClick()
        pickFromList(1)
        form.findViewById<View>(R.id.departmentCaseEditText).performClick()
        pickFromList(0)
        form.findViewById<View>(R.id.dateCaseEditText).performClick()
        pickDate(publish)
        form.findViewById<View>(R.id.hourCaseEditText).performClick()
        pickHour(publish)
        form.findViewById<AppEditText>(R.id.titleCaseEditText).text = "Bache en la avenida"
        form.findViewById<android.widget.EditText>(R.id.descriptionCaseEditText).setText("Un bache grande frente al mercado")
        form.findViewById<View>(R.id.submitButton).performClick()
        lateinit var case: com.ixtarel.rotafono.stubs.server.StandInCase
        AppRun.idleUntil(30_000) { app.backend.cases().lastOrNull()?.takeIf { it.title == "Bache en la avenida" }?.also { case = it } != null }
        assertEquals("2", case.type)
        assertEquals(listOf("bache.png" to "image/png", "denuncia.pdf" to "application/pdf"), case.files.map { it.fileName to it.contentType })

        AppRun.idleUntil { publish.current() is ConfirmCasePostFragment }
        publish.current().requireView().findViewById<View>(R.id.show_my_case_button).performClick()
        val chat = AppRun.follow(publish)
        assertTrue(chat is ChatActivity)
        assertEquals(case.chatId, chat.intent.getStringExtra("CHAT_ACTIVITY_EXTRA_CHAT_CASE_ID"))
        assertTrue(publish.isFinishing)
    }
}
