/*
 * Reply envelope: a SlugDepartment list plus optional message and status flag.
 */
package com.ixtarel.rotafono.domain.model.json

import com.ixtarel.rotafono.domain.model.SlugDepartment

data class SlugDepartmentListResponse(
    val message: String? = null,
    val status: Boolean? = null,
    val data: List<SlugDepartment>
)
