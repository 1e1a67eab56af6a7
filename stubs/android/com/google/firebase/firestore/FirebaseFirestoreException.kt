// Stand-in for Firestore's FirebaseFirestoreException: the error a failed in-memory store operation reports.
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code {
        /** The document an update() targets does not exist. */
        NOT_FOUND
    }
}
