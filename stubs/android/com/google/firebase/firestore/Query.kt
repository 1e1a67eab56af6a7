// Stand-in for Firestore's Query: equality filters (dotted field paths), orderBy and limit, evaluated by
// the in-memory store; get() once or addSnapshotListener() for the first full result and then the changes.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.StandInRuntime

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    internal val filters: List<Filter> = emptyList(),
    internal val orders: List<Order> = emptyList(),
    internal val limit: Long? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    internal class Filter(val field: String, val value: Any?)

    internal class Order(val field: String, val direction: Direction)

    fun whereEqualTo(field: String, value: Any?): Query {
        require(value !is FieldValue) { "Invalid Query. FieldValue sentinels cannot be used in queries" }
        return Query(firestore, collectionPath, filters + Filter(field, FieldValues.normalize(value, null, ::noSentinel)), orders, limit)
    }

    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, collectionPath, filters, orders + Order(field, direction), limit)

    fun limit(limit: Long): Query {
        require(limit > 0) { "Invalid Query. Query limit ($limit) is invalid. Limit must be positive." }
        return Query(firestore, collectionPath, filters, orders, limit)
    }

    /**
     * The query runs at once on the calling thread in this stub, unlike Firestore, whose get()
     * returns before the read completes and fills the task asynchronously.
     */
    fun get(): Task<QuerySnapshot> {
        val docs = firestore.runQuery(this)
        return StandInRuntime.resultOnMain(QuerySnapshot(docs, docs.map { DocumentChange(it, DocumentChange.Type.ADDED) }))
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.addListener(this, listener)

    private fun noSentinel(): Nothing = throw IllegalArgumentException("Invalid Query. FieldValue sentinels cannot be used in queries")
}
