// Stand-in for the Firebase SDK's shared runtime plumbing (app context lookup, main-thread delivery);
// used only by the other in-process Firebase stand-ins, no server.
package com.google.firebase

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

internal object StandInRuntime {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [block] on the main thread later, the way the SDK delivers its callbacks. */
    fun postToMain(block: () -> Unit) {
        mainHandler.post(block)
    }

    /** A task that completes with [value] from a main-thread post, so callers see it asynchronously. */
    fun <T> resultOnMain(value: T): Task<T> {
        val source = TaskCompletionSource<T>()
        postToMain { source.setResult(value) }
        return source.task
    }

    /** A Task<Void> that completes successfully from a main-thread post. */
    fun voidOnMain(): Task<Void> {
        val source = TaskCompletionSource<Void>()
        postToMain { source.setResult(null) }
        return source.task
    }

    /** A task that fails with [error] from a main-thread post. */
    fun <T> failureOnMain(error: Exception): Task<T> {
        val source = TaskCompletionSource<T>()
        postToMain { source.setException(error) }
        return source.task
    }

    /**
     * The process's Application. There is no FirebaseApp/ContentProvider initialisation here, so it is
     * read from the framework's current-application hook.
     */
    fun applicationContext(): Context {
        val app = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context?
        return app ?: throw IllegalStateException("No Application in this process yet")
    }
}
