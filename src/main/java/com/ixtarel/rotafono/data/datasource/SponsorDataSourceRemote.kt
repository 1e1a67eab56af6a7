/*
 * Fetches sponsors for a category one slice at a time, with start and limit bounding the slice,
 * through its own Callback.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.SponsorsResponse

interface SponsorDataSourceRemote {
    fun getSponsors(category: String, start: Int, limit: Int, callback: Callback<Result<SponsorsResponse>>)

    interface Callback<in T> {
        fun onResult(result: T)
    }
}
