/*
 * Builds the navigation action from the media preview screen to the publish form. Its one factory
 * returns a private NavDirections. That object's action id targets the form, and it packs two
 * nullable string arrays and a nullable direct path into the arguments.
 */
package com.ixtarel.rotafono.presentation.flow.publish.preview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixtarel.rotafono.R

class PreviewMediaFragmentDirections private constructor() {
  private data class ActionNavigationPreviewMediaFragmentToPublishFormFragment(
    val evidencePaths: Array<String>?,
    val evidenceUris: Array<String>?,
    val directPath: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_previewMediaFragment_to_publishFormFragment

    /**
     * A fresh Bundle is built on every read. Null arrays or a null path are stored as null entries
     * under their keys, not left out.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putStringArray("evidence_paths", this.evidencePaths)
        result.putStringArray("evidence_uris", this.evidenceUris)
        result.putString("direct_path", this.directPath)
        return result
      }
  }

  companion object {
    fun actionNavigationPreviewMediaFragmentToPublishFormFragment(
      evidencePaths: Array<String>?,
      evidenceUris: Array<String>?,
      directPath: String?
    ): NavDirections = ActionNavigationPreviewMediaFragmentToPublishFormFragment(evidencePaths, evidenceUris, directPath)
  }
}
