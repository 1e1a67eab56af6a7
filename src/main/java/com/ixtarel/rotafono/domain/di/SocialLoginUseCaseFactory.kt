/*
 * Koin factory that builds a SocialLoginUseCase, resolving its AuthRepository from the given
 * scope.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.AuthRepository
import com.ixtarel.rotafono.domain.usecase.SocialLoginUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SocialLoginUseCaseFactory : Function2<Scope, ParametersHolder, SocialLoginUseCase> {
  /**
   * Ignores the parameters and constructs a new use case on every call.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): SocialLoginUseCase = SocialLoginUseCase(scope.get<AuthRepository>())
}
