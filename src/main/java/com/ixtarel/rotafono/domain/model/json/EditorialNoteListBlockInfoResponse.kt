package com.ixtarel.rotafono.domain.model.json

/**
 * Editorial note list block info response.
 *
 * @property title Asigna un valor de tipo [String] a la propiedad title.
 * @property section Asigna un valor de tipo [String] a la propiedad section.
 */
data class EditorialNoteListBlockInfoResponse (
    val title: String,
    val section: String
)
