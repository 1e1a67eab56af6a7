/*
 * Declares a Koin module that tells the dependency container how to build each screen's ViewModel.
 * Every viewModel block is a factory lambda that Koin runs when a screen asks for that ViewModel.
 * Each get() inside it looks up a dependency in the same container, using the type of the
 * constructor parameter it is passed to. That lookup happens at that moment, not at startup, so
 * every use case or manager asked for here must be registered in a module started alongside this
 * one. Otherwise opening the screen fails. The module keeps no state; the Android ViewModel store
 * holds the created instance for its owner.
 */
package com.ixtarel.rotafono.presentation.di

import com.ixtarel.rotafono.presentation.flow.auth.AuthViewModel
import com.ixtarel.rotafono.presentation.flow.auth.login.LogInWithEmailViewModel
import com.ixtarel.rotafono.presentation.flow.auth.recovery.RecoveryViewModel
import com.ixtarel.rotafono.presentation.flow.auth.signup.SignUpViewModel
import com.ixtarel.rotafono.presentation.flow.main.MainViewModel
import com.ixtarel.rotafono.presentation.flow.main.account.MyAccountViewModel
import com.ixtarel.rotafono.presentation.flow.main.casedetail.CaseDetailViewModel
import com.ixtarel.rotafono.presentation.flow.main.cases.CasesViewModel
import com.ixtarel.rotafono.presentation.flow.main.cases.mycases.MyCasesViewModel
import com.ixtarel.rotafono.presentation.flow.main.chat.ChatViewModel
import com.ixtarel.rotafono.presentation.flow.main.chat.messages.ChatMessageViewModel
import com.ixtarel.rotafono.presentation.flow.main.fonobot.FonoBotViewModel
import com.ixtarel.rotafono.presentation.flow.main.fonobot.chat.FonoBotChatViewModel
import com.ixtarel.rotafono.presentation.flow.main.home.HomeViewModel
import com.ixtarel.rotafono.presentation.flow.main.notes.detail.EditorialNoteDetailViewModel
import com.ixtarel.rotafono.presentation.flow.main.notes.list.EditorialNoteListViewModel
import com.ixtarel.rotafono.presentation.flow.main.profile.ProfileViewModel
import com.ixtarel.rotafono.presentation.flow.main.profile.edit.EditProfileViewModel
import com.ixtarel.rotafono.presentation.flow.main.sponsor.SponsorViewModel
import com.ixtarel.rotafono.presentation.flow.publish.PublishViewModel
import com.ixtarel.rotafono.presentation.flow.publish.confirm.ConfirmCasePostViewModel
import com.ixtarel.rotafono.presentation.flow.publish.form.PublishFormViewModel
import com.ixtarel.rotafono.presentation.flow.publish.preview.PreviewMediaViewModel
import com.ixtarel.rotafono.presentation.flow.publish.trimmer.VideoTrimmerViewModel
import com.ixtarel.rotafono.presentation.flow.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * As a top-level val, this Module is built once on first read. Its definitions exist only after it
 * is handed to startKoin or loadKoinModules.
 */
val viewModelModule = module {

    // ── Splash ────────────────────────────────────────────────────────────────
    viewModel {
        // Named arguments tie each get() to a constructor parameter by name. Reordering the
        // constructor's parameters leaves this call working, but renaming one breaks compilation
        // here.
        SplashViewModel(
            isLoggedInOrAnonymousUseCase = get(),
            getConfigUseCase            = get(),
            getMyProfileUseCase         = get()
        )
    }

    // ── Auth ──────────────────────────────────────────────────────────────────
    viewModel {
        // AuthViewModel and MainViewModel both ask for socialLoginUseCase. Each call resolves that
        // type from the same container definition.
        AuthViewModel(
            socialLoginUseCase = get()
        )
    }

    viewModel {
        // The login, sign-up and recovery ViewModels all take setAnonymousLoginUseCase. Whether
        // they share one instance depends on whether its definition is a single or a factory, not
        // on anything in this file.
        LogInWithEmailViewModel(
            loginUseCase              = get(),
            setAnonymousLoginUseCase  = get()
        )
    }

    viewModel {
        SignUpViewModel(
            signUpUseCase             = get(),
            setAnonymousLoginUseCase  = get()
        )
    }

    // ── Main ──────────────────────────────────────────────────────────────────
    viewModel {
        // Seven dependencies are resolved in one go here. fcmTokenManager is resolved by type just
        // like the use cases, so its declared type needs its own registration.
        MainViewModel(
            getMyProfileUseCase            = get(),
            isLoggedInUseCase              = get(),
            logoutUseCase                  = get(),
            socialLoginUseCase             = get(),
            getConfigUseCase               = get(),
            shouldShowWelcomeMessageUseCase = get(),
            fcmTokenManager                = get()
        )
    }

    // ── Home ──────────────────────────────────────────────────────────────────
    viewModel {
        // getNotesUseCase is also requested by EditorialNoteListViewModel. Changing its
        // constructor or registration affects both screens.
        HomeViewModel(
            getCaseUseCase                 = get(),
            getNotesUseCase                = get(),
            getNotesByCatUseCase           = get(),
            getSlugDepartmentsUseCase      = get()
        )
    }

    // ── FonoBot ───────────────────────────────────────────────────────────────
    viewModel {
        // FonoBotViewModel and MainViewModel both take isLoggedInUseCase alongside
        // getMyProfileUseCase.
        FonoBotViewModel(
            isLoggedInUseCase      = get(),
            getMyProfileUseCase    = get()
        )
    }

    // ── Chat ──────────────────────────────────────────────────────────────────
    viewModel {
        // getConfigUseCase is requested by the Splash, Main, Chat, Publish and VideoTrimmer
        // definitions.
        ChatViewModel(
            getMyProfileUseCase = get(),
            getConfigUseCase    = get()
        )
    }

    // ── Cases ─────────────────────────────────────────────────────────────────
    viewModel {
        CasesViewModel(
            getMyProfileUseCase = get()
        )
    }

    // ── MyCases ───────────────────────────────────────────────────────────────
    viewModel {
        MyCasesViewModel(
            getMyCasesUseCase = get()
        )
    }

    // ── Chat Messages ─────────────────────────────────────────────────────────
    viewModel {
        // All six use cases are resolved whenever a ChatMessageViewModel is created. If any one of
        // them is unregistered, the whole screen cannot be built.
        ChatMessageViewModel(
            getChatCaseMessagesUseCase              = get(),
            addChatCaseMessageUseCase               = get(),
            uploadFilesUseCase                      = get(),
            markAsReadChatCaseUseCase               = get(),
            markChatAsAttendedMessageSentUseCase    = get(),
            sendTellUsUseCase                       = get()
        )
    }

    // ── Profile ───────────────────────────────────────────────────────────────
    viewModel {
        ProfileViewModel(
            getMyProfileUseCase = get()
        )
    }

    viewModel {
        // getDepartmentsUseCase is shared with PublishFormViewModel, so both edit flows draw on
        // the same definition.
        EditProfileViewModel(
            updateMyProfileUseCase   = get(),
            updateProfilePhotoUseCase = get(),
            getDepartmentsUseCase    = get()
        )
    }

    // ── Recovery ──────────────────────────────────────────────────────────────
    viewModel {
        // The parameter name is used exactly as the constructor spells it, because named arguments
        // must match it character for character.
        RecoveryViewModel(
            recoverPasswordUserCase   = get(),
            setAnonymousLoginUseCase  = get()
        )
    }

    // ── My Account ────────────────────────────────────────────────────────────
    viewModel {
        // This definition resolves a single dependency and passes nothing at runtime. Every value
        // comes from the container.
        MyAccountViewModel(
            hasNewMessageUseCase = get()
        )
    }

    // ── Publish ───────────────────────────────────────────────────────────────
    viewModel {
        PublishViewModel(
            getConfigUseCase = get()
        )
    }

    // ── Preview Media ─────────────────────────────────────────────────────────
    viewModel { PreviewMediaViewModel() }

    // ── Confirm Case Post ─────────────────────────────────────────────────────
    viewModel {
        // Nothing here supplies the case id. Any id must reach the ViewModel after construction,
        // because this lambda ignores Koin parameters.
        ConfirmCasePostViewModel(
            getMyCaseByCaseIdUseCase = get()
        )
    }

    // ── Publish Form ──────────────────────────────────────────────────────────
    viewModel {
        // Any of these four lookups can fail at creation time. The lookups run in the order
        // written, so the first unregistered type is the one reported.
        PublishFormViewModel(
            postCaseUseCase          = get(),
            getCaseCategoriesUseCase = get(),
            getMyProfileUseCase      = get(),
            getDepartmentsUseCase    = get()
        )
    }

    // ── Case Detail ───────────────────────────────────────────────────────────
    viewModel {
        // getProfileUseCase and getMyProfileUseCase are separate parameters. Each resolves
        // according to its own declared type.
        CaseDetailViewModel(
            getCaseDetailUseCase = get(),
            getProfileUseCase    = get()
        )
    }

    // ── Video Trimmer ─────────────────────────────────────────────────────────
    viewModel {
        VideoTrimmerViewModel(
            getConfigUseCase = get()
        )
    }

    // ── FonoBot Chat ──────────────────────────────────────────────────────────
    viewModel {
        // These four use cases come only from the container. No screen arguments are passed
        // through this lambda.
        FonoBotChatViewModel(
            getExchangeRateUseCase    = get(),
            getEmergencyNumbersUseCase = get(),
            getWeatherUseCase         = get(),
            getRssFeedUseCase         = get()
        )
    }

    // ── Editorial Notes ───────────────────────────────────────────────────────
    viewModel {
        EditorialNoteListViewModel(
            getNotesUseCase = get()
        )
    }

    viewModel {
        // Adding a constructor parameter requires a matching named get() here. Otherwise this
        // definition stops compiling.
        EditorialNoteDetailViewModel(
            getNoteDetailUseCase = get(),
            getRelatedDataByNoteUseCase  = get()
        )
    }

    // ── Sponsor ───────────────────────────────────────────────────────────────
    viewModel {
        // SponsorViewModel is the last definition in the module. New screens need their own
        // viewModel block inside these braces to be resolvable.
        SponsorViewModel(
            getSponsorsUseCase = get()
        )
    }
}
