/*
 * Holds the title and section strings that a HomeItem header row carries.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.items

class HeaderItem(
    val title: String,
    val section: String
)
