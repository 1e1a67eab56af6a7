/*
 * Wraps the note-list block data with a status flag and a message.
 */
package com.ixtarel.rotafono.domain.model.json

data class EditorialNoteListResponse(
    val status: Boolean,
    val message: String,
    val data: EditorialNoteListDataResponse
)
