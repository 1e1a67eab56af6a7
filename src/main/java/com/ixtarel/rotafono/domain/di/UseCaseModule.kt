package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.usecase.GetCaseCategoriesUseCase
import com.ixtarel.rotafono.domain.usecase.GetCasesUseCase
import com.ixtarel.rotafono.domain.usecase.GetConfigUseCase
import com.ixtarel.rotafono.domain.usecase.GetDepartmentsUseCase
import com.ixtarel.rotafono.domain.usecase.GetSlugDepartmentsUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInOrAnonymousUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInUseCase
import com.ixtarel.rotafono.domain.usecase.LoginUseCase
import com.ixtarel.rotafono.domain.usecase.LogoutUseCase
import com.ixtarel.rotafono.domain.usecase.PostCaseUseCase
import com.ixtarel.rotafono.domain.usecase.RecoverPasswordUserCase
import com.ixtarel.rotafono.domain.usecase.SetAnonymousLoginUseCase
import com.ixtarel.rotafono.domain.usecase.SignUpUseCase
import com.ixtarel.rotafono.domain.usecase.UpdateMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.UpdateProfilePhotoUseCase
import com.ixtarel.rotafono.domain.usecase.UploadFilesUseCase
import org.koin.dsl.module

/**
 * Koin module with the use-case providers.
 */
val useCaseModule = module {
    // factory builds a new use-case instance on every injection, so state kept in one use case is
    // never shared between callers. Each get() resolves the single constructor argument from
    // whatever module binds that type. A missing binding fails when the use case is resolved, not
    // when this module loads.
    factory { LoginUseCase(get()) }
    factory { IsLoggedInUseCase(get()) }
    factory { IsLoggedInOrAnonymousUseCase(get()) }
    factory { SetAnonymousLoginUseCase(get()) }
    factory { SignUpUseCase(get()) }
    factory { LogoutUseCase(get()) }
    factory { RecoverPasswordUserCase(get()) }
    factory { UpdateMyProfileUseCase(get()) }
    factory { UpdateProfilePhotoUseCase(get()) }
    factory { GetConfigUseCase(get()) }
    factory { GetCasesUseCase(get()) }
    factory { PostCaseUseCase(get()) }
    factory { GetDepartmentsUseCase(get()) }
    factory { GetSlugDepartmentsUseCase(get()) }
    factory { GetCaseCategoriesUseCase(get()) }
    factory { UploadFilesUseCase(get()) }
}
