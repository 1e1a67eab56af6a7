/*
 * Holds the preview screen's evidence type and path; both start null until a caller assigns them.
 */
package com.ixtarel.rotafono.presentation.flow.publish.preview

import com.ixtarel.rotafono.domain.model.EvidenceType
import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class PreviewMediaViewModel : BaseViewModel() {
    var evidenceType: EvidenceType? = null
    var evidencePath: String? = null
}
