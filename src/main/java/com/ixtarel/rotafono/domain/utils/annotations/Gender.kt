/*
 * Lint restricts @Gender String values to the two constants below; nothing is checked at runtime.
 */
package com.ixtarel.rotafono.domain.utils.annotations

import androidx.annotation.StringDef

@StringDef(GENDER_MAN, GENDER_WOMAN)
@Retention(AnnotationRetention.SOURCE)
annotation class Gender

const val GENDER_MAN = "Masculino"
const val GENDER_WOMAN = "Femenino"
