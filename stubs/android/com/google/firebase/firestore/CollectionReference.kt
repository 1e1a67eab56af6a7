// Stand-in for Firestore's CollectionReference: a collection of the in-memory store; a Query over all of
// its documents, plus document()/document(id) and add().
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.StandInRuntime

class CollectionReference internal constructor(
    firestore: FirebaseFirestore,
    val path: String
) : Query(firestore, path) {

    val id: String get() = FirestorePaths.lastSegment(path)

    /** A reference to a new document with a random id (nothing is written until set()). */
    fun document(): DocumentReference = DocumentReference(firestore, "$path/${FirestorePaths.autoId()}")

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, FirestorePaths.documentPath("$path/$documentPath"))

    /** Writes [data] as a new document with a random id. */
    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val reference = document()
        reference.set(data)
        return StandInRuntime.resultOnMain(reference)
    }
}
