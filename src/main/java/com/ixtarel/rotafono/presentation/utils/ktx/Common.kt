/*
 * Connects screens to BaseViewModel and builds activity-result launchers for picking content. The
 * error observers show both general error messages and unauthorized messages as a snackbar. They
 * are bound to the lifecycle of the activity or fragment passed in.
 */
package com.ixtarel.rotafono.presentation.utils.ktx

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

fun FragmentActivity.setupShowErrorMessageObserver(viewModel: BaseViewModel) {
    viewModel.showErrorMessage.observe(this) {
        showSnackBar(it.orEmpty())
    }
    viewModel.unauthorizedException.observe(this) {
        showSnackBar(it.orEmpty())
    }
}

/**
 * The fragment itself is the lifecycle owner here, so the observers stay until the fragment is
 * destroyed and the snackbar goes through its host activity.
 */
fun Fragment.setupShowErrorMessageObserver(viewModel: BaseViewModel) {
    viewModel.showErrorMessage.observe(this) {
        requireActivity().showSnackBar(it.orEmpty())
    }
    viewModel.unauthorizedException.observe(this) {
        requireActivity().showSnackBar(it.orEmpty())
    }
}

/** The same, called with the activity or the fragment as the first argument. */
@JvmName("setupShowErrorMessageObserverFor")
fun setupShowErrorMessageObserver(activity: FragmentActivity, state: BaseViewModel) =
    activity.setupShowErrorMessageObserver(state)

/**
 * Shares its JVM name with the activity overload. The parameter types differ, so both signatures
 * can exist together.
 */
@JvmName("setupShowErrorMessageObserverFor")
fun setupShowErrorMessageObserver(fragment: Fragment, state: BaseViewModel) =
    fragment.setupShowErrorMessageObserver(state)

/**
 * AndroidX requires launchers to be registered before the activity reaches STARTED. The launcher
 * takes an array of MIME types, and a cancelled pick delivers an empty list.
 */
fun FragmentActivity.buildSelectMultipleContentRequest(function: (List<Uri>) -> Unit): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { result -> function(result) }

/**
 * The launcher takes a single MIME type string, and the callback gets null when the user cancels.
 */
fun Fragment.buildSelectContentRequest(function: (Uri?) -> Unit): ActivityResultLauncher<String> =
    registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { result -> function(result) }

fun Fragment.buildSelectMultipleContentRequest(function: (List<Uri>) -> Unit): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { result -> function(result) }
