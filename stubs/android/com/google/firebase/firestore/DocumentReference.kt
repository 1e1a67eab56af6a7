// Stand-in for Firestore's DocumentReference: one document of the in-memory store; get/set/update/delete
// apply immediately and their tasks complete on the main thread.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.StandInRuntime

class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    val path: String
) {
    val id: String get() = FirestorePaths.lastSegment(path)

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, FirestorePaths.collectionPath("$path/$collectionPath"))

    fun get(): Task<DocumentSnapshot> =
        StandInRuntime.resultOnMain(DocumentSnapshot(firestore, path, firestore.readDocument(path)))

    /** Replaces the whole document with [data] (creating it if needed). */
    fun set(data: Map<String, Any?>): Task<Void> {
        firestore.write(path) { old, commitTime ->
            @Suppress("UNCHECKED_CAST")
            FieldValues.normalize(data, old, commitTime) as Map<String, Any?>
        }
        return StandInRuntime.voidOnMain()
    }

    /** Changes the given fields (keys may be dotted paths); fails with NOT_FOUND if the document is absent. */
    fun update(data: Map<String, Any?>): Task<Void> {
        var missing = false
        firestore.write(path) { old, commitTime ->
            if (old == null) {
                missing = true
                null
            } else {
                FieldValues.applyUpdate(old, data, commitTime)
            }
        }
        return if (missing) {
            StandInRuntime.failureOnMain(
                FirebaseFirestoreException("NOT_FOUND: No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
            )
        } else {
            StandInRuntime.voidOnMain()
        }
    }

    /** Removes the document; succeeds also when there is none. */
    fun delete(): Task<Void> {
        firestore.write(path) { _, _ -> null }
        return StandInRuntime.voidOnMain()
    }

    override fun equals(other: Any?): Boolean =
        other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode(): Int = path.hashCode()
}
