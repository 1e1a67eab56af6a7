// Stand-in for Google Sign-In: no Google account service here; the signed-in account comes back in the result intent.
package com.google.android.gms.auth.api.signin

import android.net.Uri
import android.os.Bundle

/** The account the sign-in screen (here: whoever delivers the result) hands back. */
class GoogleSignInAccount(
    val id: String?,
    val email: String?,
    val givenName: String?,
    val familyName: String?,
    val displayName: String? = listOfNotNull(givenName, familyName).joinToString(" ").ifBlank { null },
    val photoUrl: Uri? = null,
) {
    internal fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_ID, id)
        putString(KEY_EMAIL, email)
        putString(KEY_GIVEN_NAME, givenName)
        putString(KEY_FAMILY_NAME, familyName)
        putString(KEY_DISPLAY_NAME, displayName)
        putString(KEY_PHOTO_URL, photoUrl?.toString())
    }

    companion object {
        /** Keys of the Bundle held under [GoogleSignIn.EXTRA_ACCOUNT]. */
        const val KEY_ID = "id"
        const val KEY_EMAIL = "email"
        const val KEY_GIVEN_NAME = "givenName"
        const val KEY_FAMILY_NAME = "familyName"
        const val KEY_DISPLAY_NAME = "displayName"
        const val KEY_PHOTO_URL = "photoUrl"

        internal fun fromBundle(b: Bundle) = GoogleSignInAccount(
            id = b.getString(KEY_ID),
            email = b.getString(KEY_EMAIL),
            givenName = b.getString(KEY_GIVEN_NAME),
            familyName = b.getString(KEY_FAMILY_NAME),
            displayName = b.getString(KEY_DISPLAY_NAME),
            photoUrl = b.getString(KEY_PHOTO_URL)?.let(Uri::parse),
        )
    }
}
