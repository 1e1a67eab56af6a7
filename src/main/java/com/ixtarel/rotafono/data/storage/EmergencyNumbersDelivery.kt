/*
 * Holds an emergency-number list result and the callback that consumes it; both are private vals,
 * so neither can be swapped after construction.
 */
package com.ixtarel.rotafono.data.storage

import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.EmergencyNumberListResponse

internal class EmergencyNumbersDelivery(
    private val callback: CaseDataSourceRemote.Callback<Result<EmergencyNumberListResponse>>,
    private val result: Result<EmergencyNumberListResponse>
){
    /**
     * Calls onResult directly, on the caller's thread.
     */
    fun deliver() = callback.onResult(result)
}
