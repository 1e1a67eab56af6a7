package com.ixtarel.rotafono.domain.extra

abstract class UseCase<out T, in Params> {

    abstract fun build(params: Params?, callback: Callback<T>)

    /**
     * Only forwards to build; a null param value reaches build unchanged.
     */
    fun execute(param: Params? = null, callback: Callback<T>) {
        build(param, callback)
    }

    interface Callback<in T> {
        fun onSuccess(response: T?)
        fun onError(exception: Exception)
    }
}
