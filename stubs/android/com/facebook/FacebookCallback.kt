// Stand-in for Facebook Login / Graph API: no Facebook app or Graph server here; the login result (token and profile fields) comes back in the result intent.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
