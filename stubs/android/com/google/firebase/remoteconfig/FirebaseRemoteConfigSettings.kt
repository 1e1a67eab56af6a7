// Stand-in for Remote Config's FirebaseRemoteConfigSettings: the fetch settings (kept by the stand-in;
// with no server they change no values).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        /** Defaults to 12 hours. */
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L
            set(value) {
                require(value >= 0) { "Minimum interval between fetches has to be a non-negative number. $value is an invalid argument" }
                field = value
            }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
