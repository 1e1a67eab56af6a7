/*
 * Pairs an already computed recovery result with its callback as a suspend function of
 * CoroutineScope, the block type that CoroutineScope.launch takes.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.AuthDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.RecoveryResponse
import kotlinx.coroutines.CoroutineScope

internal class AuthStorageRemoteRecoverResult(
    private val callback: AuthDataSourceRemote.Callback<Result<RecoveryResponse>>,
    private val result: Result<RecoveryResponse>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and passes the stored result to the callback unchanged, once per
     * invocation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback.onResult(result)
    }
}
