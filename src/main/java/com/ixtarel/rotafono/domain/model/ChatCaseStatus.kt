/*
 * Names five review states for a chat case.
 */
package com.ixtarel.rotafono.domain.model

enum class ChatCaseStatus {
    WITHOUT_REVIEW,
    IN_REVIEW,
    ATTENDED,
    SPAM,
    REPORTED
}
