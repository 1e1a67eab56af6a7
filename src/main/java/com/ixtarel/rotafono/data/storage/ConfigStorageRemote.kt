/*
 * Fetches a fixed set of Firebase Remote Config keys as strings and keeps them in memory after the
 * first successful fetch. Later calls return a copy of that cache without fetching, so
 * minFetchIntervalInSeconds only matters until a fetch succeeds on this instance. Failures are not
 * cached, so the next call tries again.
 */
package com.ixtarel.rotafono.data.storage

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.ixtarel.rotafono.data.datasource.ConfigDataSourceRemote
import com.ixtarel.rotafono.domain.extra.FailureNone
import com.ixtarel.rotafono.domain.extra.Result

class ConfigStorageRemote(private val firebaseRemoteConfig: FirebaseRemoteConfig) :
    ConfigDataSourceRemote {

    /**
     * This stays null until a fetch succeeds and then keeps that result for the lifetime of the
     * instance.
     */
    private var defaultRemote: Map<String, Any>? = null

    override fun getConfig(
        minFetchIntervalInSeconds: Long,
        callback: ConfigDataSourceRemote.Callback<Result<HashMap<String, Any>>>
    ) {
        if (defaultRemote != null) {
            // The caller gets a new HashMap, so changes it makes do not alter the cached map.
            callback.onResult(Result.Success(HashMap(defaultRemote!!)))
        } else {
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = minFetchIntervalInSeconds
            }
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Every value is read with getString, so numeric limits and the show_facebook
                    // flag reach the caller as strings it must parse itself.
                    val defaultdata = mutableMapOf<String, Any>()
                    defaultdata["limit_attachments_upload"] =
                        firebaseRemoteConfig.getString("limit_attachments_upload")
                    defaultdata["limit_case_when"] =
                        firebaseRemoteConfig.getString("limit_case_when")
                    defaultdata["limit_seconds_record_video"] =
                        firebaseRemoteConfig.getString("limit_seconds_record_video")
                    defaultdata["limit_seconds_record_audio"] =
                        firebaseRemoteConfig.getString("limit_seconds_record_audio")
                    defaultdata["limit_size_upload_audio"] =
                        firebaseRemoteConfig.getString("limit_size_upload_audio")
                    defaultdata["limit_size_upload_pdf"] =
                        firebaseRemoteConfig.getString("limit_size_upload_pdf")
                    defaultdata["limit_size_upload_photo"] =
                        firebaseRemoteConfig.getString("limit_size_upload_photo")
                    defaultdata["rotafono_android_version"] =
                        firebaseRemoteConfig.getString("rotafono_android_version")
                    defaultdata["show_facebook"] =
                        firebaseRemoteConfig.getString("show_facebook")
                    // The cache is set before the callback runs, so a getConfig call made from
                    // inside the callback is served from the cache.
                    defaultRemote = defaultdata
                    callback.onResult(Result.Success(HashMap(defaultdata)))
                } else {
                    // Only a fixed FailureNone message is reported, and the task's own exception
                    // is not passed on.
                    callback.onResult(Result.Failure(FailureNone("RemoteConfig Fetch Failed")))
                }
            }
        }
    }

}
