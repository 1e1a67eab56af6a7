/*
 * Koin factory that builds a GetRelatedDataByNoteUseCase, giving it the EditorialNoteRepository
 * resolved from the scope.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository
import com.ixtarel.rotafono.domain.usecase.GetRelatedDataByNoteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRelatedDataByNoteUseCaseFactory : Function2<Scope, ParametersHolder, GetRelatedDataByNoteUseCase> {
  /**
   * Ignores the parameters and constructs a new use case on every call.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): GetRelatedDataByNoteUseCase = GetRelatedDataByNoteUseCase(scope.get<EditorialNoteRepository>())
}
