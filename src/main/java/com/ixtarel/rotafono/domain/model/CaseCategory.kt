/*
 * A case category as an id string paired with a name.
 */
package com.ixtarel.rotafono.domain.model

data class CaseCategory(val id: String, val name: String)
