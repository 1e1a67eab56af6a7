/*
 * Pairs an already computed token result with its callback as a suspend function of
 * CoroutineScope, the block type that CoroutineScope.launch takes.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.AuthDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.AuthTokenResponse
import kotlinx.coroutines.CoroutineScope

internal class AuthStorageRemoteLoginResult(
    private val callback: AuthDataSourceRemote.Callback<Result<AuthTokenResponse>>,
    private val result: Result<AuthTokenResponse>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and passes the stored result to the callback unchanged, once per
     * invocation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback.onResult(result)
    }
}
