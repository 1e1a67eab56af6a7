/*
 * Holds one sponsor's name, link, logo and an optional logo background.
 */
package com.ixtarel.rotafono.domain.model.json

data class SponsorResponse(
    val name: String,
    val url:String,
    val logo:String,
    val logo_background: String?
)
