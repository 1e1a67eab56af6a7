/*
 * Holds the one required navigation argument, the case id, under the key "case_id". It converts
 * that argument to and from a Bundle or a SavedStateHandle. Both readers require the key to be
 * present with a non-null value and throw IllegalArgumentException otherwise, so a bad argument
 * fails when it is read.
 */
package com.ixtarel.rotafono.presentation.flow.publish.confirm

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConfirmCasePostFragmentArgs(
  val caseId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The key must match the one the readers below and the fragment use.
    result.putString("case_id", this.caseId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("case_id", this.caseId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfirmCasePostFragmentArgs {
      bundle.setClassLoader(ConfirmCasePostFragmentArgs::class.java.classLoader)
      val __caseId : String?
      if (bundle.containsKey("case_id")) {
        __caseId = bundle.getString("case_id")
        // A key that is present but holds null is rejected just like a missing key, only with a
        // different message.
        if (__caseId == null) {
          throw IllegalArgumentException("Argument \"case_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"case_id\" is missing and does not have an android:defaultValue")
      }
      return ConfirmCasePostFragmentArgs(__caseId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConfirmCasePostFragmentArgs {
      val __caseId : String?
      if (savedStateHandle.contains("case_id")) {
        __caseId = savedStateHandle["case_id"]
        if (__caseId == null) {
          throw IllegalArgumentException("Argument \"case_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"case_id\" is missing and does not have an android:defaultValue")
      }
      return ConfirmCasePostFragmentArgs(__caseId)
    }
  }
}
