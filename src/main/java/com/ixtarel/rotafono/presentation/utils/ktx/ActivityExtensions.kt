/*
 * Activity helpers that hide the soft keyboard or fire system intents. The intents share plain
 * text through a chooser, open a URL or file in an outside viewer or the Google Docs web viewer,
 * and return to the auth screen. Each one starts the intent straight away from the calling
 * activity.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.presentation.flow.auth.AuthActivity

fun Activity.hideKeyboard(view: View) {
    view.clearFocus()
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * When nothing has focus, a new unattached View is passed instead, so the call always has a view
 * to work with.
 */
fun Activity.hideKeyboard() = hideKeyboard(this.currentFocus ?: View(this))

fun Activity.startShareActivity(message: String) {
    val sharingIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        // The app name goes in as the subject, and the chooser title comes from R.string.share.
        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        putExtra(Intent.EXTRA_TEXT, message)
    }
    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)))
}

fun Activity.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(intent)
}

fun Activity.openFileFromUrl(url: String, context: Context) {
    val uri = Uri.parse(url)
    // An unknown type stays null, so the viewer is chosen by the address alone.
    val mimeType = uri.getMimeType(context)?.toString()
    val intent = Intent(Intent.ACTION_VIEW)
        .apply {
            setDataAndType(uri, mimeType)
        }
    startActivity(intent)
}

fun Activity.openFileWithGoogleDocs(url: String) {
    val googleDocsUrl = "https://docs.google.com/gview?embedded=true&url=$url"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(googleDocsUrl))
    startActivity(intent)
}

fun Activity.logout() {
    val intent = Intent(this, AuthActivity::class.java)
    // If AuthActivity is already in the task, the activities above it are finished and it comes to
    // the front. Otherwise a new one starts on top.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)
}
