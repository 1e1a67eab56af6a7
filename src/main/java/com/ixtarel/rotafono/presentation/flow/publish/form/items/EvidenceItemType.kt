/*
 * Names five kinds of evidence item: audio, video, image, PDF and other.
 */
package com.ixtarel.rotafono.presentation.flow.publish.form.items

enum class EvidenceItemType {
    AUDIO,
    VIDEO,
    IMAGE,
    PDF,
    OTHER
}
