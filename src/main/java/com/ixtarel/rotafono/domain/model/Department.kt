/*
 * Parcelable department whose toString returns only the name, so views that render objects as text
 * show it.
 */
package com.ixtarel.rotafono.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Department(val id: Int, var name: String) : Parcelable {
    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Department> {
        override fun createFromParcel(parcel: Parcel): Department {
            // Reads id then name, in the same order writeToParcel writes them; !! asserts that the
            // string read back is non-null.
            return Department(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Department?> {
            return arrayOfNulls(size)
        }
    }
}
