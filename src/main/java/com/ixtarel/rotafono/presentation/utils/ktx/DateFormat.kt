/*
 * Lint-only marker that limits annotated String values to FORMAT_DD_MM_YYYY.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import androidx.annotation.StringDef

@StringDef(FORMAT_DD_MM_YYYY)
@Retention(AnnotationRetention.SOURCE) // Retention of only AnnotationRetention.SOURCE
annotation class DateFormat
