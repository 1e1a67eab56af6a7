/*
 * Tracks whether the user given by userId has a new message and publishes the answer as LiveData
 * that starts at false. Setting a different userId starts a query through the use case, and
 * listenNewMessage repeats that query for the current id. closeHasNewMessage asks the use case to
 * close its connection.
 */
package com.ixtarel.rotafono.presentation.flow.main.account

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.usecase.HasNewMessageUseCase
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class MyAccountViewModel(
    private val hasNewMessageUseCase: HasNewMessageUseCase
): BaseViewModel() {

    companion object {
        private val TAG = this::class.java.simpleName
    }

    var userId: String? = null
        set(value) {
            // Assigning the same id again is ignored, so it does not start a second query.
            if (field != value) {
                field = value
                hasNewMessage(field!!)
            }
        }

    private val _hasNewMessage = MutableLiveData<Boolean>(false)
    val hasNewMessage: LiveData<Boolean> get() = _hasNewMessage

    fun listenNewMessage() {
        userId?.let { hasNewMessage(it) }
    }

    private fun hasNewMessage(userId: String) {
        hasNewMessageUseCase.execute(userId, object : UseCase.Callback<Boolean> {
            override fun onSuccess(response: Boolean?) {
                // A null response keeps the last published value, and setting value directly
                // requires this callback to arrive on the main thread.
                response?.let { _hasNewMessage.value = it }
            }

            override fun onError(exception: Exception) {
                // Errors are only logged, so the flag keeps whatever it last showed.
                Log.e(TAG, "hasNewMessage onError: ", exception)

            }
        })
    }

    fun closeHasNewMessage() {
        hasNewMessageUseCase.closeConnection()
    }
}
