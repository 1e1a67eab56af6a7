// Stand-in for Google Sign-In: no Google account service here; the signed-in account comes back in the result intent.
package com.google.android.gms.auth.api.signin

/** What the sign-in asks for. Only the email request is modelled; the stand-in hands back what the result intent carries. */
class GoogleSignInOptions private constructor(val emailRequested: Boolean) {

    class Builder(options: GoogleSignInOptions) {
        private var email = options.emailRequested

        fun requestEmail(): Builder = apply { email = true }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(emailRequested = false)
    }
}
