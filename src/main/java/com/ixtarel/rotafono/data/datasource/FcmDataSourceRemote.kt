/*
 * Saves or removes a token for a user id, reporting through ExtraDataSourceRemote.Callback with an
 * untyped Result.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result

interface FcmDataSourceRemote {
    fun saveToken(userId: String, token: String, callback: ExtraDataSourceRemote.Callback<Result<*>>)
    fun removeToken(userId: String, token: String, callback: ExtraDataSourceRemote.Callback<Result<*>>)
}
