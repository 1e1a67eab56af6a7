/*
 * Carries the two arguments of the media preview screen, an EvidenceType and a nullable path, and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "evidence_type" and
 * "evidence_path". When writing, the code chooses Parcelable or Serializable storage by testing
 * EvidenceType's class at run time. When reading, it rejects a missing key for either argument and
 * a null type. Each reader expects exactly what its matching writer produces, so the key strings
 * must match across all four methods.
 */
package com.ixtarel.rotafono.presentation.flow.publish.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixtarel.rotafono.domain.model.EvidenceType
import java.io.Serializable

data class PreviewMediaFragmentArgs(
  val evidenceType: EvidenceType,
  val evidencePath: String?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the class, not on the value, so every call takes the same branch. If
    // EvidenceType is a Kotlin enum, it lands in the Serializable branch, because Java enums
    // implement Serializable.
    if (Parcelable::class.java.isAssignableFrom(EvidenceType::class.java)) {
      result.putParcelable("evidence_type", this.evidenceType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EvidenceType::class.java)) {
      result.putSerializable("evidence_type", this.evidenceType as Serializable)
    } else {
      throw UnsupportedOperationException(EvidenceType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null path is still stored as an entry, so the key exists and fromBundle later accepts it
    // and returns a null path.
    result.putString("evidence_path", this.evidencePath)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same type test as toBundle, so values written here are read back by
    // fromSavedStateHandle with the same casts.
    if (Parcelable::class.java.isAssignableFrom(EvidenceType::class.java)) {
      result.set("evidence_type", this.evidenceType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EvidenceType::class.java)) {
      result.set("evidence_type", this.evidenceType as Serializable)
    } else {
      throw UnsupportedOperationException(EvidenceType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("evidence_path", this.evidencePath)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreviewMediaFragmentArgs {
      // The class loader is set before any get, so the stored EvidenceType can be unmarshalled as
      // an app class.
      bundle.setClassLoader(PreviewMediaFragmentArgs::class.java.classLoader)
      val __evidenceType : EvidenceType?
      if (bundle.containsKey("evidence_type")) {
        if (Parcelable::class.java.isAssignableFrom(EvidenceType::class.java) ||
            Serializable::class.java.isAssignableFrom(EvidenceType::class.java)) {
          __evidenceType = bundle.get("evidence_type") as EvidenceType?
        } else {
          throw UnsupportedOperationException(EvidenceType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is refused here, because evidenceType is non-null
        // in the data class.
        if (__evidenceType == null) {
          throw IllegalArgumentException("Argument \"evidence_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"evidence_type\" is missing and does not have an android:defaultValue")
      }
      val __evidencePath : String?
      if (bundle.containsKey("evidence_path")) {
        __evidencePath = bundle.getString("evidence_path")
      } else {
        throw IllegalArgumentException("Required argument \"evidence_path\" is missing and does not have an android:defaultValue")
      }
      return PreviewMediaFragmentArgs(__evidenceType, __evidencePath)
    }

    @JvmStatic
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreviewMediaFragmentArgs {
      val __evidenceType : EvidenceType?
      if (savedStateHandle.contains("evidence_type")) {
        if (Parcelable::class.java.isAssignableFrom(EvidenceType::class.java) ||
            Serializable::class.java.isAssignableFrom(EvidenceType::class.java)) {
          // Reads the type with the same rules as fromBundle: the key must be present and its
          // value must be non-null.
          __evidenceType = savedStateHandle.get<EvidenceType?>("evidence_type")
        } else {
          throw UnsupportedOperationException(EvidenceType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__evidenceType == null) {
          throw IllegalArgumentException("Argument \"evidence_type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"evidence_type\" is missing and does not have an android:defaultValue")
      }
      val __evidencePath : String?
      if (savedStateHandle.contains("evidence_path")) {
        __evidencePath = savedStateHandle["evidence_path"]
      } else {
        throw IllegalArgumentException("Required argument \"evidence_path\" is missing and does not have an android:defaultValue")
      }
      return PreviewMediaFragmentArgs(__evidenceType, __evidencePath)
    }
  }
}
