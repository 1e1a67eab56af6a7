package com.ixtarel.rotafono

import com.ixtarel.rotafono.domain.model.IdDocumentType

object Constants {

    /** MIME types offered by the document picker: the kinds Uri.getFileType accepts. */
    val SUPPORTED_ATTACHMENTS = arrayOf("image/*", "video/*", "audio/*", "application/pdf")

    /** Id 1 (DNI) takes 8 characters; the others take 9. */
    val ID_DOCUMENT_TYPES = listOf(
        IdDocumentType(1, "DNI"),
        IdDocumentType(2, "Carné de extranjería"),
        IdDocumentType(3, "Pasaporte")
    )
}
