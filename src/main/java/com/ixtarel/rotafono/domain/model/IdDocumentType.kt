/*
 * Pairs an identity-document type id with its name.
 */
package com.ixtarel.rotafono.domain.model

data class IdDocumentType(
    val id: Int,

    val name: String
)
