package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.TellUsResponse

internal class TellUsDelivery(
    callback: CaseDataSourceRemote.Callback<Result<TellUsResponse>>,
    result: Result<TellUsResponse>
){
    private val callback = callback
    private val result = result

    /**
     * Repeat calls pass the same tell-us result to the callback again.
     */
    fun deliver() = callback.onResult(result)
}
