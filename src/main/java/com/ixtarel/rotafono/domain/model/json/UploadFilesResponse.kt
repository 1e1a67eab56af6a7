/*
 * Holds a list of UploadFileDataResponse entries plus an optional message and status.
 */
package com.ixtarel.rotafono.domain.model.json

data class UploadFilesResponse(
    val message: String? = null,
    val status: Boolean? = null,
    val data: List<UploadFileDataResponse>,
)
