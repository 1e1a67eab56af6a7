/*
 * Fetches sponsors for one category, paged by start offset and limit, through a nested Callback.
 */
package com.ixtarel.rotafono.domain.repository

import com.ixtarel.rotafono.domain.model.json.SponsorsResponse

interface SponsorRepository {
    interface Callback<in R> {
        fun onSuccess(response: R?)
        fun onError(exception: Exception)
    }

    fun getSponsors(category: String, start: Int, limit: Int, callback: Callback<SponsorsResponse>)
}
