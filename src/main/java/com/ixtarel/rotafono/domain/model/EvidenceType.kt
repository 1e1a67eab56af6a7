/*
 * Enumerates the four evidence categories: video, audio, image and generic file.
 */
package com.ixtarel.rotafono.domain.model

enum class EvidenceType {
    VIDEO,
    AUDIO,
    IMAGE,
    FILE
}
