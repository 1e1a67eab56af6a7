/*
 * Lint restricts @AuthProvider String values to the three provider constants below; nothing is
 * checked at runtime.
 */
package com.ixtarel.rotafono.domain.utils.annotations

import androidx.annotation.StringDef

@StringDef(PASSWORD_AUTH_PROVIDER, FACEBOOK_AUTH_PROVIDER, GOOGLE_AUTH_PROVIDER)
@Retention(AnnotationRetention.SOURCE)
annotation class AuthProvider

const val PASSWORD_AUTH_PROVIDER = "password"
const val FACEBOOK_AUTH_PROVIDER = "facebook"
const val GOOGLE_AUTH_PROVIDER = "google"
