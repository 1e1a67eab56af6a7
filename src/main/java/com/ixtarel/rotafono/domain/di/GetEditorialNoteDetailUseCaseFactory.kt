/*
 * Koin factory that builds a GetEditorialNoteDetailUseCase, giving it the EditorialNoteRepository
 * resolved from the scope.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.repository.EditorialNoteRepository
import com.ixtarel.rotafono.domain.usecase.GetEditorialNoteDetailUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEditorialNoteDetailUseCaseFactory : Function2<Scope, ParametersHolder, GetEditorialNoteDetailUseCase> {
  /**
   * Parameters are unused, so callers cannot pass a repository in directly.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): GetEditorialNoteDetailUseCase = GetEditorialNoteDetailUseCase(scope.get<EditorialNoteRepository>())
}
