// Stand-in for Facebook Login / Graph API: no Facebook app or Graph server here; the login result (token and profile fields) comes back in the result intent.
package com.facebook

open class FacebookException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
