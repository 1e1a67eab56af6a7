/*
 * Three named margins, each carrying its length as an Int.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

enum class MarginLength(val length: Int) {
    NONE(0),
    LONG_MARGIN(200),
    SHORT_MARGIN(100),
}
