package com.ixtarel.rotafono.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.R as GlideR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.ixtarel.rotafono.AppRule
import com.ixtarel.rotafono.AppRun
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.presentation.flow.main.profile.ProfileActivity
import com.ixtarel.rotafono.presentation.flow.main.profile.ProfileViewModel
import com.ixtarel.rotafono.presentation.view.AppEditText
import com.theartofdev.edmodo.cropper.CropImageActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule
    val app = AppRule()

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun editedProfileIsSavedOnTheServer() {
        val p = profileScreen()
        assertEquals(listOf("Lucía", "Quispe Mamani", "987654321", "14/05/1992", "DNI", "45678912", "Lima", "Breña"), form(p))
        assertTrue(p.findViewById<CompoundButton>(R.id.femaleRadioButton).isChecked)

        type(p, R.id.firstNameEditText, "Lucía Elena")
        type(p, R.id.lastNameEditText, "Quispe")
        type(p, R.id.cellphoneEditText, "912000111")
        pickBirthday(p, "05/14/1990")
        choose(p, R.id.idTypeEditText, 2) // Pasaporte
        type(p, R.id.idNumberEditText, "AB1234567")
        choose(p, R.id.departmentEditText, 1) // Cusco
        type(p, R.id.districtCaseEditText, "Wanchaq")
        p.findViewById<View>(R.id.maleRadioButton).performClick()
        p.findViewById<View>(R.id.submitButton).performClick()

        AppRun.idleUntil { snackbar(p) == "Actualizado" }
        val u = app.backend.users().single()
        assertEquals(listOf("Lucía Elena", "Quispe", "912000111", "14/05/1990", 3, "AB1234567", 8, "Wanchaq", "1"),
            listOf(u.name, u.lastname, u.cellphone, u.dateBorn, u.documentType, u.documentNumber, u.department, u.district, u.gender))
        assertEquals(listOf("Lucía Elena", "Quispe", "912000111", "14/05/1990", "Pasaporte", "AB1234567", "Cusco", "Wanchaq"), form(p))
    }

    @Test
    fun documentNumberLengthFollowsItsTypeAndErrorsReachTheUser() {
        val p = profileScreen()
        val submit = p.findViewById<View>(R.id.submitButton)
        // DNI: at most 8 characters can be typed, fewer is refused
        type(p, R.id.idNumberEditText, "123456789")
        assertEquals("12345678", text(p, R.id.idNumberEditText))
        type(p, R.id.idNumberEditText, "1234567")
        type(p, R.id.cellphoneEditText, "12")
        submit.performClick()
        assertEquals("El DNI debe tener 8 caracteres", fieldError(p, R.id.idNumberEditText))
        assertEquals("El número de celular no es válido", fieldError(p, R.id.cellphoneEditText))
        // Carné de extranjería: 9
        choose(p, R.id.idTypeEditText, 1)
        type(p, R.id.idNumberEditText, "12345678")
        type(p, R.id.cellphoneEditText, "987654321")
        submit.performClick()
        assertEquals("El carné de extranjería y el pasaporte deben tener 9 caracteres", fieldError(p, R.id.idNumberEditText))
        assertNull(snackbar(p))

        // valid, but the device is offline
        type(p, R.id.idNumberEditText, "123456789")
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        submit.performClick()
        AppRun.idleUntil { snackbar(p) == "Por favor verifique su conexión a internet e inténtelo nuevamente." }
        val u = app.backend.users().single()
        assertEquals(listOf(1, "45678912", "987654321"), listOf(u.documentType, u.documentNumber, u.cellphone))
    }

    @Test
    fun aSessionEndedOnTheServerReachesTheUser() {
        val p = profileScreen()
        val token = context.getSharedPreferences("_ROTAFONO_PREFERENCE", 0).getString("auth_token", null)
        val logout = Request.Builder().url(System.getProperty("rotafono.server") + "/admin/logout")
            .header("Authorization", "Bearer $token").post(FormBody.Builder().build()).build()
        assertEquals(200, OkHttpClient().newCall(logout).execute().use { it.code })

        p.findViewById<View>(R.id.submitButton).performClick()
        AppRun.idleUntil { snackbar(p) == "Su sesión ha expirado. Por favor vuelva a iniciar sesión." }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedPhotoIsCroppedUploadedAndShown() {
        val p = profileScreen()
        val picked = File(context.cacheDir, "picked.png")
        picked.outputStream().use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        p.findViewById<View>(R.id.updatePhotoTextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(p).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(pick.action, pick.type))
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        shadowOf(Looper.getMainLooper()).idle()

        // the cropper the app started does its work and answers
        val crop = shadowOf(p).nextStartedActivity
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get()
        shadowOf(p).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        AppRun.idleUntil { snackbar(p) == "Actualizado" }
        val upload = app.backend.uploads().single()
        val image = BitmapFactory.decodeByteArray(upload.bytes, 0, upload.bytes.size)
        assertEquals(listOf(200, 200), listOf(image.width, image.height))
        assertEquals(upload.url, app.backend.users().single().photoUrl)
        val shown = p.findViewById<View>(R.id.profileImageView).getTag(GlideR.id.glide_custom_view_target_tag)
        assertTrue(shown.toString().contains(upload.url))
    }

    @Test
    fun theDepartmentFieldOpensNothingWhileTheDepartmentsHaveNotCome() {
        val main = myAccount()
        // the device goes offline, then the user opens the profile
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        main.findViewById<View>(R.id.profile_button).performClick()
        val p = AppRun.follow(main)
        AppRun.idleUntil { text(p, R.id.firstNameEditText) == "Lucía" }

        p.findViewById<View>(R.id.departmentEditText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** The seed user, logged in: My account -> profile; the form filled once the departments came. */
    private fun profileScreen(): ProfileActivity {
        val main = myAccount()
        main.findViewById<View>(R.id.profile_button).performClick()
        val profile = AppRun.follow(main) as ProfileActivity
        AppRun.profileFromServer(profile.getViewModel<ProfileViewModel>().profileData)
        AppRun.idleUntil { text(profile, R.id.departmentEditText) == "Lima" }
        AppRun.snackbarGone() // the welcome
        return profile
    }

    /** The seed user, logged in, on the My account tab. */
    private fun myAccount(): Activity {
        app.backend
        AppRun.storeSeedUserSession(context)
        val main = AppRun.follow(AppRun.launch().get())
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.navigation_my_account
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun form(p: Activity) = listOf(R.id.firstNameEditText, R.id.lastNameEditText, R.id.cellphoneEditText,
        R.id.birthdayEditText, R.id.idTypeEditText, R.id.idNumberEditText, R.id.departmentEditText, R.id.districtCaseEditText)
        .map { text(p, it) }

    private fun text(p: Activity, id: Int): String = when (val v = p.findViewById<View>(id)) {
        is AppEditText -> v.text
        else -> (v as TextView).text.toString()
    }

    private fun type(p: Activity, id: Int, value: String) {
        p.findViewById<AppEditText>(id).findViewById<TextView>(R.id.editText).text = value
    }

    private fun fieldError(p: Activity, id: Int): String? =
        p.findViewById<AppEditText>(id).findViewById<TextInputLayout>(R.id.editText_Layout).error?.toString()

    /** Taps the field and picks the row of the list dialog it opens. */
    private fun choose(p: Activity, id: Int, row: Int) {
        p.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_departments)
        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the birthday, switches the calendar to typing, types [date] (the device's short format) and confirms. */
    private fun pickBirthday(p: AppCompatActivity, date: String) {
        p.findViewById<View>(R.id.birthdayEditText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = p.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        val dialog = picker.requireDialog()
        dialog.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date).editText!!.setText(date)
        dialog.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The latest snackbar's text (an older one may still be on its way out). */
    private fun snackbar(a: Activity): String? = texts(a.window.decorView).lastOrNull()

    private fun texts(v: View): List<String> = when {
        v.id == R.id.snackbar_text -> listOf((v as TextView).text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
