package com.ixtarel.rotafono.presentation.flow.publish.form.items

import android.net.Uri

/**
 * A file picked or recorded to go with a case or a chat message.
 */
data class EvidenceItem(val uri: Uri)
