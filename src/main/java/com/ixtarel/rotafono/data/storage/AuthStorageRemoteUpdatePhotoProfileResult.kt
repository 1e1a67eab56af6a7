/*
 * Pairs an already computed photo update result with its callback as a suspend function of
 * CoroutineScope, the block type that CoroutineScope.launch takes.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.AuthDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.UpdatePhotoProfileResponse
import kotlinx.coroutines.CoroutineScope

internal class AuthStorageRemoteUpdatePhotoProfileResult(
    private val callback: AuthDataSourceRemote.Callback<Result<UpdatePhotoProfileResponse>>,
    private val result: Result<UpdatePhotoProfileResponse>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and passes the stored result to the callback unchanged, exactly once per
     * invocation, with no transformation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback.onResult(result)
    }
}
