/*
 * Carries the publish form screen's three nullable arguments: two string arrays and a single
 * string. toBundle and toSavedStateHandle write each value under a fixed key. fromBundle and
 * fromSavedStateHandle read them back under the same keys, so the key strings must match across
 * all four methods. Every key is required: a missing key throws IllegalArgumentException, while a
 * key that is present but holds null gives a null property.
 */
package com.ixtarel.rotafono.presentation.flow.publish.form

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Because two properties are arrays, the data-class equals compares them by identity, so two
 * instances built from separate arrays with equal contents are not equal.
 */
data class PublishFormFragmentArgs(
    val evidencePaths: Array<String>?,
    val evidenceUris: Array<String>?,
    val directPath: String?
) : NavArgs {
    /**
     * Writes all three keys even when a value is null, so fromBundle can read the result back
     * without throwing.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("evidence_paths", this.evidencePaths)
        result.putStringArray("evidence_uris", this.evidenceUris)
        result.putString("direct_path", this.directPath)
        return result
    }

    /**
     * Mirrors toBundle key for key, for cases where the arguments travel in a SavedStateHandle
     * instead of a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("evidence_paths", this.evidencePaths)
        result.set("evidence_uris", this.evidenceUris)
        result.set("direct_path", this.directPath)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PublishFormFragmentArgs {
            // Sets the loader before any value is read, so unparcelling uses this class's class
            // loader.
            bundle.setClassLoader(PublishFormFragmentArgs::class.java.classLoader)
            val __evidencePaths: Array<String>?
            if (bundle.containsKey("evidence_paths")) {
                __evidencePaths = bundle.getStringArray("evidence_paths")
            } else {
                throw IllegalArgumentException("Required argument \"evidence_paths\" is missing and does not have an android:defaultValue")
            }
            val __evidenceUris: Array<String>?
            if (bundle.containsKey("evidence_uris")) {
                __evidenceUris = bundle.getStringArray("evidence_uris")
            } else {
                throw IllegalArgumentException("Required argument \"evidence_uris\" is missing and does not have an android:defaultValue")
            }
            val __directPath: String?
            if (bundle.containsKey("direct_path")) {
                __directPath = bundle.getString("direct_path")
            } else {
                throw IllegalArgumentException("Required argument \"direct_path\" is missing and does not have an android:defaultValue")
            }
            return PublishFormFragmentArgs(__evidencePaths, __evidenceUris, __directPath)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PublishFormFragmentArgs {
            // Runs the same required-key checks as fromBundle, using contains in place of
            // containsKey and with no class loader step.
            val __evidencePaths: Array<String>?
            if (savedStateHandle.contains("evidence_paths")) {
                __evidencePaths = savedStateHandle.get("evidence_paths")
            } else {
                throw IllegalArgumentException("Required argument \"evidence_paths\" is missing and does not have an android:defaultValue")
            }
            val __evidenceUris: Array<String>?
            if (savedStateHandle.contains("evidence_uris")) {
                __evidenceUris = savedStateHandle.get("evidence_uris")
            } else {
                throw IllegalArgumentException("Required argument \"evidence_uris\" is missing and does not have an android:defaultValue")
            }
            val directPath: String?
            if (savedStateHandle.contains("direct_path")) {
                directPath = savedStateHandle.get("direct_path")
            } else {
                throw IllegalArgumentException("Required argument \"direct_path\" is missing and does not have an android:defaultValue")
            }
            return PublishFormFragmentArgs(__evidencePaths, __evidenceUris, directPath)
        }
    }
}
