/*
 * Wraps a TellUsResponse result and its callback so the callback runs only when deliver() is
 * called, not at construction.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.TellUsResponse

internal class TellUsDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<TellUsResponse>>,
    private val result: Result<TellUsResponse>
){
    fun deliver() = callback.onResult(result)
}
