package com.ixtarel.rotafono.domain.usecase

import com.ixtarel.rotafono.domain.extra.UseCase
import com.ixtarel.rotafono.domain.repository.ConfigRepository
import java.util.HashMap

class GetConfigUseCase(private val configRepository: ConfigRepository) : UseCase<HashMap<String, Any>, Void>() {

    override fun build(params: Void?, callback: Callback<HashMap<String, Any>>) {
        // params is ignored, and 10L is always passed. A null config map reaches the caller as null.
        configRepository.getConfig(10L, object : ConfigRepository.Callback<HashMap<String, Any>?> {
            override fun onSuccess(response: HashMap<String, Any>?) {
                callback.onSuccess(response)
            }

            override fun onError(exception: Exception) {
                callback.onError(exception)
            }
        })
    }
}
