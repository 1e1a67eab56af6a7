/*
 * Koin factory that builds a GetSponsorsUseCase from the SponsorRepository resolved in the scope.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.SponsorRepository
import com.ixtarel.rotafono.domain.usecase.GetSponsorsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSponsorsUseCaseFactory : Function2<Scope, ParametersHolder, GetSponsorsUseCase> {
  /**
   * Parameters are unused; Koin's get throws if no SponsorRepository is resolvable.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): GetSponsorsUseCase = GetSponsorsUseCase(scope.get<SponsorRepository>())
}
