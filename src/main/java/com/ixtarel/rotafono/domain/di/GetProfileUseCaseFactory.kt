/*
 * Koin factory that builds a GetProfileUseCase from the scope's AuthRepository.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.AuthRepository
import com.ixtarel.rotafono.domain.usecase.GetProfileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetProfileUseCaseFactory : Function2<Scope, ParametersHolder, GetProfileUseCase> {
  /**
   * Parameters are unused, and every call constructs a new use case.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): GetProfileUseCase = GetProfileUseCase(scope.get<AuthRepository>())
}
