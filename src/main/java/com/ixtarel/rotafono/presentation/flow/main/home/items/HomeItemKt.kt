/*
 * Defines the distinct integer view-type tags that HomeItem's constructors store in viewType.
 */
@file:JvmName("HomeItemKt")

package com.ixtarel.rotafono.presentation.flow.main.home.items

const val AD_VIEW_TYPE = 0
const val NOTE_VIEW_TYPE = 1
const val BIG_NOTE_VIEW_TYPE = 2
const val HEADER_VIEW_TYPE = 3
const val FOOTER_VIEW_TYPE = 4
const val SPONSOR_AD_VIEW_TYPE = 5
