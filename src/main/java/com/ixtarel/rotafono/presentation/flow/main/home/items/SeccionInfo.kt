/*
 * Holds nullable display fields for a section, plus a mutable tieneSponsor flag for sponsor rows.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.items

data class SeccionInfo (val section: String?, val colorFondo: String?, val nombre: String?, var tieneSponsor : Boolean)
