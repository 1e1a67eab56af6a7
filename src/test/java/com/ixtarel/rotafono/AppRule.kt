package com.ixtarel.rotafono

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixtarel.rotafono.stubs.server.BackendStandIn
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.util.ReflectionHelpers

/**
 * Per test: the backend stand-in when the test asks for it, and afterwards everything a run
 * changes in the process put back (Koin, the server setting, published config, the store, and
 * Material's snackbar queue, whose timeouts go with the test's looper).
 */
class AppRule : ExternalResource() {

    private var started: BackendStandIn? = null

    val backend: BackendStandIn
        get() = started ?: AppRun.startBackend().also { started = it }

    override fun after() {
        started?.shutdown()
        System.clearProperty("rotafono.server")
        FirebaseRemoteConfig.published.clear()
        FirebaseFirestore.getInstance().clearPersistence()
        stopKoin()
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
    }
}
