/*
 * Registers and unregisters this device's push token with the backend, using use cases that report
 * results through callbacks. saveToken first asks whether a user is logged in. If so, it fetches
 * the profile and saves the token under that profile's id; otherwise it saves the token with no
 * user id. removeToken fetches the current token and then asks the backend to detach it from the
 * given profile's id. Failures are only logged, and a null token or profile silently ends the
 * chain, so callers get no success or failure signal.
 */
package com.ixtarel.rotafono.presentation.services

import android.util.Log
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.model.Profile
import com.ixtarel.rotafono.domain.usecase.GetFcmTokenUseCase
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInUseCase
import com.ixtarel.rotafono.domain.usecase.RemoveFcmTokenUseCase
import com.ixtarel.rotafono.domain.usecase.SaveFcmTokenUseCase

class FcmTokenManager(
        private val saveFcmTokenUseCase: SaveFcmTokenUseCase,
        private val getFcmTokenUseCase: GetFcmTokenUseCase,
        private val isLoggedInUseCase: IsLoggedInUseCase,
        private val  getMyProfileUseCase: GetMyProfileUseCase,
        private val removeFcmTokenUseCase: RemoveFcmTokenUseCase
) {
    companion object {
        /**
         * Shared tag for every error log written by the callbacks below.
         */
        private const val TAG = "FcmTokenManager"
    }

    fun saveToken(token: String) {
        isLoggedInUseCase.execute(null, object : UseCase.Callback<Boolean?> {
            override fun onSuccess(response: Boolean?) {
                // Only an explicit true counts as logged in; a null response goes to the anonymous
                // branch, the same as false.
                if (response == true) {
                    // If the profile comes back null or fails to load, nothing is saved at all,
                    // not even anonymously.
                    getProfile { profile ->
                        saveTokenToUser(profile.id, token)
                    }
                }
                else {
                    saveTokenToUser(null, token)
                }
            }

            override fun onError(exception: Exception) {
                Log.e(TAG, "onError: ", exception)
            }
        })
    }

    /**
     * The callback fires only for a non-null token; a null response or an error means it is never
     * invoked.
     */
    fun getToken(callback: (token: String) -> Unit) {
        getFcmTokenUseCase.execute(null, object : UseCase.Callback<String?> {
            override fun onSuccess(response: String?) {
                response?.let { token ->
                    callback(token)
                }
            }

            override fun onError(exception: Exception) {
                Log.e(TAG, "onError: ", exception)
            }
        })
    }

    private fun getProfile(callback: (Profile) -> Unit) {
        getMyProfileUseCase.execute(null, object: UseCase.Callback<Profile?> {
            override fun onSuccess(response: Profile?) {
                response?.let { profile ->
                    callback(profile)
                }
            }

            override fun onError(exception: Exception) {
                Log.e(TAG, "onError: ", exception)
            }
        })
    }

    /**
     * A null userId stores the token without linking it to any user.
     */
    fun saveTokenToUser(userId: String?, token: String) {
        val params = SaveFcmTokenUseCase.Params(userId, token)
        saveFcmTokenUseCase.execute(params, object : UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {}
            override fun onError(exception: Exception) {
                Log.e(TAG, "onError: ", exception)
            }
        })
    }

    /**
     * Chains two asynchronous calls: the token is fetched first, and only then is removal
     * requested for this profile's id.
     */
    fun removeToken(profile: Profile) {
        getToken { token ->
            removeTokenToUser(profile.id, token)
        }
    }

    private fun removeTokenToUser(userId: String?, token: String) {
        val params = RemoveFcmTokenUseCase.Params(userId, token)
        removeFcmTokenUseCase.execute(params, object : UseCase.Callback<Void> {
            override fun onSuccess(response: Void?) {}
            override fun onError(exception: Exception) {
                Log.e(TAG, "onError: ", exception)
            }
        })
    }
}
