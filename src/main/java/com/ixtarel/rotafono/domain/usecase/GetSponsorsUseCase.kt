/*
 * Forwards a sponsor request for one category and a start/limit window straight to the repository,
 * which answers through the caller's callback.
 */
package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.model.json.SponsorsResponse
import com.ixtarel.rotafono.domain.repository.SponsorRepository

class GetSponsorsUseCase(private val repository: SponsorRepository) {

    operator fun invoke(category: String, start: Int, limit: Int, callback: SponsorRepository.Callback<SponsorsResponse>) {
        repository.getSponsors(category, start, limit, callback)
    }
}
