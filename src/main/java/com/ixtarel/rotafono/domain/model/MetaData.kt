/*
 * Value holder whose content field is typed Any, so callers must cast it.
 */
package com.ixtarel.rotafono.domain.model

data class MetaData (
        val title: String,
        val description: String,
        val source: String,
        val credit: String,
        val content: Any,
        val author: String,
        val image: String
)
