/*
 * Holds a single pos value for an ad entry, which HomeItem wraps under AD_VIEW_TYPE.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.items

class AdItem(
    val pos: Int
)
