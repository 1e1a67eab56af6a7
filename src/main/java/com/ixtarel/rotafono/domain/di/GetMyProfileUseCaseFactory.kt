/*
 * Koin factory that builds a GetMyProfileUseCase, resolving its AuthRepository from the scope.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.AuthRepository
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMyProfileUseCaseFactory : Function2<Scope, ParametersHolder, GetMyProfileUseCase> {
  /**
   * Ignores the parameters; Koin's get throws if no AuthRepository can be resolved.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): GetMyProfileUseCase = GetMyProfileUseCase(scope.get<AuthRepository>())
}
