/*
 * Declares a Koin module that tells the dependency container how to build each domain use case.
 * Every entry is registered as a factory, so each injection or lookup creates a new instance
 * rather than sharing one. The lambda entries call get() to resolve their single constructor
 * argument from definitions in other loaded modules, and a missing definition surfaces as a
 * resolution error only when that use case is first requested. The final group passes ready-made
 * definition values to factory instead of inline lambdas.
 */
package com.ixtarel.rotafono.domain.di

import com.ixtarel.rotafono.domain.usecase.GetCaseCategoriesUseCase
import com.ixtarel.rotafono.domain.usecase.GetCaseDetailUseCase
import com.ixtarel.rotafono.domain.usecase.GetCasesUseCase
import com.ixtarel.rotafono.domain.usecase.GetConfigUseCase
import com.ixtarel.rotafono.domain.usecase.GetDepartmentsUseCase
import com.ixtarel.rotafono.domain.usecase.GetEditorialNotesByCategoryUseCase
import com.ixtarel.rotafono.domain.usecase.GetEditorialNotesUseCase
import com.ixtarel.rotafono.domain.usecase.GetEmergencyNumbersUseCase
import com.ixtarel.rotafono.domain.usecase.GetExchangeRateUseCase
import com.ixtarel.rotafono.domain.usecase.GetFcmTokenUseCase
import com.ixtarel.rotafono.domain.usecase.GetMyCaseByCaseIdUseCase
import com.ixtarel.rotafono.domain.usecase.GetRssFeedUseCase
import com.ixtarel.rotafono.domain.usecase.GetSlugDepartmentsUseCase
import com.ixtarel.rotafono.domain.usecase.GetWeatherUseCase
import com.ixtarel.rotafono.domain.usecase.HasNewMessageUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInOrAnonymousUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInUseCase
import com.ixtarel.rotafono.domain.usecase.LoginUseCase
import com.ixtarel.rotafono.domain.usecase.LogoutUseCase
import com.ixtarel.rotafono.domain.usecase.MarkAsReadChatCaseUseCase
import com.ixtarel.rotafono.domain.usecase.MarkChatAsAttendedMessageSentUseCase
import com.ixtarel.rotafono.domain.usecase.PostCaseUseCase
import com.ixtarel.rotafono.domain.usecase.RecoverPasswordUserCase
import com.ixtarel.rotafono.domain.usecase.RemoveFcmTokenUseCase
import com.ixtarel.rotafono.domain.usecase.SaveFcmTokenUseCase
import com.ixtarel.rotafono.domain.usecase.SendTellUsUseCase
import com.ixtarel.rotafono.domain.usecase.SetAnonymousLoginUseCase
import com.ixtarel.rotafono.domain.usecase.ShouldShowWelcomeMessageUseCase
import com.ixtarel.rotafono.domain.usecase.SignUpUseCase
import com.ixtarel.rotafono.domain.usecase.UpdateMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.UpdateProfilePhotoUseCase
import com.ixtarel.rotafono.domain.usecase.UploadFilesUseCase
import org.koin.dsl.module

/**
 * Koin module with the use-case providers.
 */
val useCaseModule = module {
    // Each get() runs when the use case is requested, not when the module loads, so the order of
    // these lines has no effect; the argument type get() looks up is inferred from the constructor
    // parameter it fills.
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
    factory { GetFcmTokenUseCase(get()) }
    factory { SaveFcmTokenUseCase(get()) }
    factory { RemoveFcmTokenUseCase(get()) }
    // Because these are factories, a use case that keeps fields between calls loses them whenever
    // a fresh instance is injected, so anything that must persist has to live in the injected
    // dependency instead.
    factory { ShouldShowWelcomeMessageUseCase(get()) }
    factory { HasNewMessageUseCase(get()) }
    factory { MarkAsReadChatCaseUseCase(get()) }
    factory { MarkChatAsAttendedMessageSentUseCase(get()) }
    factory { SendTellUsUseCase(get()) }
    factory { GetMyCaseByCaseIdUseCase(get()) }
    factory { GetCaseDetailUseCase(get()) }
    factory { GetEditorialNotesUseCase(get()) }
    factory { GetEditorialNotesByCategoryUseCase(get()) }
    factory { GetExchangeRateUseCase(get()) }
    factory { GetEmergencyNumbersUseCase(get()) }
    factory { GetWeatherUseCase(get()) }
    factory { GetRssFeedUseCase(get()) }
    // These entries hand Koin a definition value through the named parameter instead of a lambda.
    // Koin keys every entry by the type it produces, so another definition here producing an
    // already registered type would need a qualifier to stay distinct.
    factory(definition = GetMyProfileUseCaseFactory)
    factory(definition = SocialLoginUseCaseFactory)
    factory(definition = GetMyCasesUseCaseFactory)
    factory(definition = GetChatCaseMessagesUseCaseFactory)
    factory(definition = AddChatCaseMessageUseCaseFactory)
    factory(definition = GetProfileUseCaseFactory)
    factory(definition = GetEditorialNoteDetailUseCaseFactory)
    factory(definition = GetRelatedDataByNoteUseCaseFactory)
    factory(definition = GetSponsorsUseCaseFactory)
}
