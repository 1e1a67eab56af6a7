package com.ixtarel.rotafono

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

fun View.find(text: String, exact: Boolean = false): TextView? = when (this) {
    is TextView -> takeIf { if (exact) it.text.toString() == text else it.text.contains(text) }
    is ViewGroup -> children.firstNotNullOfOrNull { it.find(text, exact) }
    else -> null
}

/** The list shows its adapter's rows as they are now: laid out, not scrolling, no row moving. */
fun RecyclerView.isSettled() = !isLayoutRequested && !hasPendingAdapterUpdates() &&
    scrollState == RecyclerView.SCROLL_STATE_IDLE && itemAnimator?.isRunning != true

/** The row at [pos], scrolled into view when the settled list doesn't show it. */
fun RecyclerView.rowAt(pos: Int): View {
    AppRun.idleUntil { isSettled() && (findViewHolderForAdapterPosition(pos) != null || run { scrollToPosition(pos); false }) }
    return findViewHolderForAdapterPosition(pos)!!.itemView
}

/**
 * The first row shown that [match]es: each time the list has settled its rows are read, and the list moves on
 * by one row if none matches; past the last row it starts again at the top, as the list may still be loading.
 */
fun RecyclerView.rowWhere(match: (View) -> Boolean): View {
    var next = 0
    var found: View? = null
    AppRun.idleUntil {
        if (isSettled()) {
            found = children.firstOrNull(match)
            val count = adapter?.itemCount ?: 0
            if (found == null && count > 0) scrollToPosition(next++ % count)
        }
        found != null
    }
    return found!!
}

/** Scrolls the list row by row until a row shows [text]. */
fun RecyclerView.scrollTo(text: String, exact: Boolean = false): TextView =
    rowWhere { it.find(text, exact) != null }.find(text, exact)!!

/** The list row (or nested list row) holding this view. */
fun View.row(): View = if (parent is RecyclerView) this else (parent as View).row()

fun View.tap() {
    var v: View = this
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}
