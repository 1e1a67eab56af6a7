// Stand-in for Google Sign-In: no Google account service here; the signed-in account comes back in the result intent.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** Action of [GoogleSignInClient.signInIntent]. */
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN"
    /** Boolean extra of the sign-in intent: the app asked for the email address. */
    const val EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.REQUEST_EMAIL"
    /** Result intent extra: a Bundle with the account fields (keys GoogleSignInAccount.KEY_*). */
    const val EXTRA_ACCOUNT = "com.google.android.gms.auth.ACCOUNT"
    /** Result intent extra (Int), read only when there is no account: the failure's status code (default SIGN_IN_CANCELLED). */
    const val EXTRA_STATUS_CODE = "com.google.android.gms.auth.STATUS_CODE"

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(options)

    /** The account carried by the result intent, or a failed task with ApiException(status) when there is none. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val bundle = data?.getBundleExtra(EXTRA_ACCOUNT)
            ?: return Tasks.forException(
                ApiException(Status(data?.getIntExtra(EXTRA_STATUS_CODE, GoogleSignInStatusCodes.SIGN_IN_CANCELLED)
                    ?: GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
            )
        return Tasks.forResult(GoogleSignInAccount.fromBundle(bundle))
    }

    /** For a run/test playing the sign-in screen: the result intent that hands [account] back. */
    @JvmStatic
    fun resultIntent(account: GoogleSignInAccount): Intent = Intent().putExtra(EXTRA_ACCOUNT, account.toBundle())
}
