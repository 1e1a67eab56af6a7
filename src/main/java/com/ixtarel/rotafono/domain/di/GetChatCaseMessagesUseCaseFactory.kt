/*
 * Koin factory that builds a GetChatCaseMessagesUseCase from the scope's CaseRepository.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.CaseRepository
import com.ixtarel.rotafono.domain.usecase.GetChatCaseMessagesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetChatCaseMessagesUseCaseFactory : Function2<Scope, ParametersHolder, GetChatCaseMessagesUseCase> {
  /**
   * Ignores the parameters; Koin's get throws if the scope cannot resolve a CaseRepository.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): GetChatCaseMessagesUseCase = GetChatCaseMessagesUseCase(scope.get<CaseRepository>())
}
