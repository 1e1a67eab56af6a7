/*
 * Holds a reply's message and status, both nullable and defaulting to null.
 */
package com.ixtarel.rotafono.domain.model.json

data class TellUsResponse(
    val message:String? = null,
    val status:Boolean?= null,
)
