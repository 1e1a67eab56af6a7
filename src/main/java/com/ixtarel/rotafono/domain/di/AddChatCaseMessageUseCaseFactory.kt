/*
 * Koin factory that builds an AddChatCaseMessageUseCase, taking its CaseRepository from the scope
 * passed in.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.CaseRepository
import com.ixtarel.rotafono.domain.usecase.AddChatCaseMessageUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddChatCaseMessageUseCaseFactory : Function2<Scope, ParametersHolder, AddChatCaseMessageUseCase> {
  /**
   * Ignores the parameters and constructs a new use case on every call.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): AddChatCaseMessageUseCase = AddChatCaseMessageUseCase(scope.get<CaseRepository>())
}
