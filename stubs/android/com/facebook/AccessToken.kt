// Stand-in for Facebook Login / Graph API: no Facebook app or Graph server here; the login result (token and profile fields) comes back in the result intent.
package com.facebook

/**
 * The login's token. With no Graph server, the profile fields the login result carried are kept
 * here and GraphRequest.newMeRequest answers from them.
 */
class AccessToken(
    val token: String,
    val userId: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val pictureUrl: String? = null,
    val permissions: Set<String> = emptySet(),
) {
    companion object {
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            current = accessToken
        }
    }
}
