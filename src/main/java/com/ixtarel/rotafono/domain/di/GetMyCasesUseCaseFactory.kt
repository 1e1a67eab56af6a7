/*
 * Koin factory that builds a GetMyCasesUseCase from the scope's CaseRepository.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.CaseRepository
import com.ixtarel.rotafono.domain.usecase.GetMyCasesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMyCasesUseCaseFactory : Function2<Scope, ParametersHolder, GetMyCasesUseCase> {
  /**
   * Constructs a new use case on every call and ignores any parameters.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): GetMyCasesUseCase = GetMyCasesUseCase(scope.get<CaseRepository>())
}
