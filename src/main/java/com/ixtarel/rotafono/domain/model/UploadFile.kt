/*
 * Nullable name, media type and file describing an OkHttp upload.
 */
package com.ixtarel.rotafono.domain.model

import java.io.File

import okhttp3.MediaType

data class UploadFile(val name: String?, val mediaType: MediaType?, val file: File?)
