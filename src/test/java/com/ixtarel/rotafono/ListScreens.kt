package com.ixtarel.rotafono

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Reading and tapping the content lists of the notes and case screens, as a reader does.

/** From the start as a guest: Home. */
fun guestHome(app: AppRule): Activity {
    app.backend
    AppRun.storeSession(RuntimeEnvironment.getApplication())
    return AppRun.follow(AppRun.launch().get())
}

fun Activity.rows(): RecyclerView =
    findViewById(R.id.content_recycler_view) ?: findViewById(R.id.recycler_view)

/** What the share menu item offers. */
fun shared(activity: Activity): String? {
    shadowOf(activity).clickMenuItem(R.id.navigation_share)
    val chooser = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
}

fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

fun View.find(text: String, exact: Boolean = false): TextView? = when (this) {
    is TextView -> takeIf { if (exact) it.text.toString() == text else it.text.contains(text) }
    is ViewGroup -> children.firstNotNullOfOrNull { it.find(text, exact) }
    else -> null
}

/** Scrolls the list row by row until a row shows [text], again while the list is still loading. */
fun RecyclerView.scrollTo(text: String, exact: Boolean = false): TextView {
    var found: TextView? = null
    AppRun.idleUntil {
        found = find(text, exact) ?: (0 until (adapter?.itemCount ?: 0)).firstNotNullOfOrNull { pos ->
            scrollToPosition(pos)
            settle()
            find(text, exact)
        }
        found != null
    }
    return found!!
}

/** The list row (or nested list row) holding this view. */
fun View.row(): View = if (parent is RecyclerView) this else (parent as View).row()

fun View.tap() {
    var v: View = this
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}
