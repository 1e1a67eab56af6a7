package com.ixtarel.rotafono.presentation.utils

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.ixtarel.rotafono.presentation.utils.ktx.getTempFilesDir
import java.io.File

/**
 * Temp files of recorded and picked media, and the one video cache of the app.
 */
class FileManager private constructor() {

    private var cache: SimpleCache? = null

    fun getTempDir(context: Context): File = context.getTempFilesDir()

    fun isInTempDir(path: String, context: Context): Boolean =
        File(path).absoluteFile.parentFile == getTempDir(context).absoluteFile

    fun clearTempDir(context: Context) {
        getTempDir(context).listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * A SimpleCache may only be opened once per folder, so the same instance is handed out.
     */
    @Synchronized
    fun getCache(context: Context): SimpleCache? {
        if (cache == null) {
            cache = SimpleCache(
                File(context.cacheDir, "video"),
                LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
                StandaloneDatabaseProvider(context.applicationContext)
            )
        }
        return cache
    }

    companion object {
        private const val CACHE_SIZE = 100L * 1024 * 1024
        private val instance = FileManager()

        fun getInstance(): FileManager = instance
    }
}
