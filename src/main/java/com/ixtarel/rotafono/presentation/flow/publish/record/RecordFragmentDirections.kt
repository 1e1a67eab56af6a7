/*
 * Builds the navigation action from the record screen to the media preview screen. The companion
 * factory wraps an evidence type and an optional file path in a private NavDirections object, and
 * its arguments getter packs both into a new Bundle on each read.
 */
package com.ixtarel.rotafono.presentation.flow.publish.record

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.domain.model.EvidenceType
import java.io.Serializable

public class RecordFragmentDirections private constructor() {
  private data class ActionNavigationRecordFragmentToPreviewMediaFragment(
    public val evidenceType: EvidenceType,
    public val evidencePath: String?,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_navigation_recordFragment_to_previewMediaFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The runtime type check picks how the evidence type is stored under its key. If
        // EvidenceType is neither Parcelable nor Serializable, reading arguments throws instead of
        // building the Bundle.
        if (Parcelable::class.java.isAssignableFrom(EvidenceType::class.java)) {
          result.putParcelable("evidence_type", this.evidenceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EvidenceType::class.java)) {
          result.putSerializable("evidence_type", this.evidenceType as Serializable)
        } else {
          throw UnsupportedOperationException(EvidenceType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null path is still written, as a null string entry under this key.
        result.putString("evidence_path", this.evidencePath)
        return result
      }
  }

  public companion object {
    public fun actionNavigationRecordFragmentToPreviewMediaFragment(evidenceType: EvidenceType,
        evidencePath: String?): NavDirections =
        ActionNavigationRecordFragmentToPreviewMediaFragment(evidenceType, evidencePath)
  }
}
