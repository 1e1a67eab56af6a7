/*
 * Parcelable department pair passed between Android components; toString yields only the id.
 */
package com.ixtarel.rotafono.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SlugDepartment(val id: String, var name: String) : Parcelable {

    override fun toString(): String {
        return this.id
    }
}
