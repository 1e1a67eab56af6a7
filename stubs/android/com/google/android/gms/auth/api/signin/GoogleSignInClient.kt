// Stand-in for Google Sign-In: no Google account service here; the signed-in account comes back in the result intent.
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class GoogleSignInClient internal constructor(val options: GoogleSignInOptions) {

    /**
     * The intent the app starts for result. There is no sign-in screen behind it: whoever plays that
     * screen answers with [GoogleSignIn.resultIntent] (or an intent without account = cancelled).
     */
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
            .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.emailRequested)

    /** Nothing is kept on a server; signing out completes at once. */
    fun signOut(): Task<Void?> = TaskCompletionSource<Void?>().apply { setResult(null) }.task
}
