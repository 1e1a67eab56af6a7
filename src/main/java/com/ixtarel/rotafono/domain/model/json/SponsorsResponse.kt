/*
 * Wraps a status flag and message around a list of DataItemResponse entries.
 */
package com.ixtarel.rotafono.domain.model.json

data class SponsorsResponse(
    val status: Boolean,
    val message:String,
    val data: List<DataItemResponse>
)
