/*
 * Registers app-wide singletons for analytics and the FCM token manager; Koin builds each one on
 * first request and reuses it afterwards.
 */
package com.ixtarel.rotafono.presentation.di

import com.ixtarel.rotafono.domain.usecase.GetFcmTokenUseCase
import com.ixtarel.rotafono.domain.usecase.GetMyProfileUseCase
import com.ixtarel.rotafono.domain.usecase.IsLoggedInUseCase
import com.ixtarel.rotafono.domain.usecase.RemoveFcmTokenUseCase
import com.ixtarel.rotafono.domain.usecase.SaveFcmTokenUseCase
import com.ixtarel.rotafono.presentation.services.FcmTokenManager
import com.ixtarel.rotafono.presentation.utils.analytics.AppAnalytics
import org.koin.dsl.module

val supportModule = module {
    single<AppAnalytics> { AppAnalytics() }

    single<FcmTokenManager> {
        // The five use cases are resolved from the container, so the modules that declare them
        // must be loaded together with this one, as App does.
        FcmTokenManager(
            get<SaveFcmTokenUseCase>(),
            get<GetFcmTokenUseCase>(),
            get<IsLoggedInUseCase>(),
            get<GetMyProfileUseCase>(),
            get<RemoveFcmTokenUseCase>()
        )
    }
}
