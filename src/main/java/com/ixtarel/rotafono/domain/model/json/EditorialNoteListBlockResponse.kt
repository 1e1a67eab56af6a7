package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.EditorialNote

/**
 * Editorial note list block response.
 *
 * @property type Asigna un valor de tipo [Int] a la propiedad type.
 * @property info Asigna un valor de tipo [EditorialNoteListBlockInfoResponse] a la propiedad info.
 * @property data Asigna un valor de tipo [List] a la propiedad data.
 */
data class EditorialNoteListBlockResponse (
    val type: Int,
    val info: EditorialNoteListBlockInfoResponse,
    val data: List<EditorialNote>
)
