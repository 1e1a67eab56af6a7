// Stand-in for Google Sign-In: no Google account service here; the signed-in account comes back in the result intent.
package com.google.android.gms.auth.api.signin

object GoogleSignInStatusCodes {
    /** The user left the sign-in screen without choosing an account. */
    const val SIGN_IN_CANCELLED = 12501
}
