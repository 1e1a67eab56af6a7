/*
 * Forwards a paged sponsor query for a category to the remote source. On success it relays the
 * whole SponsorsResponse, without unwrapping a data field as the note repository does, and on
 * failure it relays the exception.
 */
package com.ixtarel.rotafono.data.repository

import com.ixtarel.rotafono.data.datasource.SponsorDataSourceRemote
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.json.SponsorsResponse
import com.ixtarel.rotafono.domain.repository.SponsorRepository

class SponsorRepositoryImpl(
    private val sponsorDataSourceRemote: SponsorDataSourceRemote
): SponsorRepository {

    override fun getSponsors(
        category: String,
        start: Int,
        limit: Int,
        callback: SponsorRepository.Callback<SponsorsResponse>
    ) {
        sponsorDataSourceRemote.getSponsors(category, start, limit, object :
            SponsorDataSourceRemote.Callback<Result<SponsorsResponse>> {
            // A success with a null response still calls onSuccess, passing null.
            override fun onResult(result: Result<SponsorsResponse>) {
                when (result) {
                    is Result.Success -> callback.onSuccess(result.response)
                    is Result.Failure -> callback.onError(result.exception)
                }
            }
        })
    }
}
