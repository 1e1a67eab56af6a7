/*
 * Social sign-in payload that Gson sends with firstName, lastName and id keys, and that Android
 * components can pass to each other as a Parcelable. Creator rebuilds it by reading the six
 * strings in exactly the order writeToParcel writes them, so both lists must change together.
 */
package com.ixtarel.rotafono.domain.model.json

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SocialLoginRequest(
    @SerializedName("firstName") val firstname: String,
    @SerializedName("lastName") val lastname: String,
    val email: String,
    val provider: String,
    @SerializedName("id") val providerId: String? = null,
    var photoUrl: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(email)
        parcel.writeString(provider)
        parcel.writeString(providerId)
        // photoUrl is a var, so the value written is whatever it holds when the object is
        // parceled.
        parcel.writeString(photoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SocialLoginRequest> {
        override fun createFromParcel(parcel: Parcel): SocialLoginRequest {
            // firstname, lastname, email and provider are read with !!, so a null in any of them
            // throws; providerId and photoUrl may come back null.
            return SocialLoginRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SocialLoginRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialLoginRequest> = Creator()
    }

}
