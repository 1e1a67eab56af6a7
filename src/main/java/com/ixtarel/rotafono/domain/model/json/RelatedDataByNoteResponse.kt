/*
 * Outer wrapper whose "data" key holds the related notes and cases.
 */
package com.ixtarel.rotafono.domain.model.json

import com.google.gson.annotations.SerializedName

data class RelatedDataByNoteResponse(@SerializedName("data") val data: RelatedDataByNoteDataResponse)
