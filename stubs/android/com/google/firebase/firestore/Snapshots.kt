// Stand-in for Firestore's snapshot classes (DocumentSnapshot, QueryDocumentSnapshot, QuerySnapshot,
// DocumentChange): immutable views of the in-memory store's documents at one moment.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.util.Date

open class DocumentSnapshot internal constructor(
    private val firestore: FirebaseFirestore,
    internal val path: String,
    /** The stored fields (never mutated by the store); null when the document does not exist. */
    internal val fields: Map<String, Any?>?
) {
    val id: String get() = FirestorePaths.lastSegment(path)

    val reference: DocumentReference get() = DocumentReference(firestore, path)

    fun exists(): Boolean = fields != null

    /** A fresh copy of all fields, or null when the document does not exist. */
    open val data: Map<String, Any?>? get() = fields?.let { FieldValues.deepCopy(it) }

    /** The value at [field] (a dotted path reaches into nested maps), or null. */
    operator fun get(field: String): Any? = FieldValues.deepCopy(FieldValues.valueAt(fields, field))

    fun getLong(field: String): Long? = typed<Number>(field, "Number")?.toLong()

    fun getString(field: String): String? = typed<String>(field, "String")

    fun getBoolean(field: String): Boolean? = typed<Boolean>(field, "Boolean")

    fun getTimestamp(field: String): Timestamp? = typed<Timestamp>(field, "Timestamp")

    fun getDate(field: String): Date? = getTimestamp(field)?.toDate()

    private inline fun <reified T> typed(field: String, typeName: String): T? {
        val value = FieldValues.valueAt(fields, field) ?: return null
        return value as? T ?: throw RuntimeException("Field '$field' is not a $typeName")
    }

    override fun toString(): String = "DocumentSnapshot{key=$path, data=$fields}"
}

/** A document of a query result: it always exists. */
class QueryDocumentSnapshot internal constructor(
    firestore: FirebaseFirestore,
    path: String,
    fields: Map<String, Any?>
) : DocumentSnapshot(firestore, path, fields) {
    override val data: Map<String, Any?> get() = FieldValues.deepCopy(fields!!)
}

class QuerySnapshot internal constructor(
    private val docs: List<QueryDocumentSnapshot>,
    /** Since the listener's previous snapshot (all ADDED for the first one and for get()). */
    val documentChanges: List<DocumentChange>
) : Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot> get() = ArrayList<DocumentSnapshot>(docs)

    val isEmpty: Boolean get() = docs.isEmpty()

    fun size(): Int = docs.size

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()
}

class DocumentChange internal constructor(
    val document: QueryDocumentSnapshot,
    val type: Type
) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}
