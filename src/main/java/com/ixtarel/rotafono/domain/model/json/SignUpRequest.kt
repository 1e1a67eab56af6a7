/*
 * Sign-up payload that Gson sends with firstname under the "name" key, and that Android components
 * can pass to each other as a Parcelable. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order, and CREATOR hands the Creator to the framework.
 */
package com.ixtarel.rotafono.domain.model.json

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    @SerializedName("name") val firstname: String,
    @SerializedName("lastname") val lastname: String,
    val email: String,
    val phone: String? = null,
    val password: String? = null,
    val isTerms: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(password)
        // isTerms is stored as an int, 1 for true and 0 for false; reading treats any non-zero
        // value as true.
        parcel.writeInt(if (isTerms) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SignUpRequest> {
        override fun createFromParcel(parcel: Parcel): SignUpRequest {
            // Reads the fields in the order writeToParcel wrote them; the first three are read
            // with !!, so a null there throws.
            return SignUpRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SignUpRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpRequest> = Creator()
    }

}
