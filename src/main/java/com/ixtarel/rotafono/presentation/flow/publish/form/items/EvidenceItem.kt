package com.ixtarel.rotafono.presentation.flow.publish.form.items

import android.content.Context
import android.net.Uri
import com.ixtarel.rotafono.presentation.utils.ktx.getFileType

/**
 * A file picked or recorded to go with a case or a chat message.
 */
data class EvidenceItem(val uri: Uri) {
    fun getFileType(context: Context) = uri.getFileType(context)
}
