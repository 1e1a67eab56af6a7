// Stand-in for Firebase Firestore: in-memory store, one per process; no server. Writes apply at once
// (synchronized, from any thread); tasks complete and snapshot listeners fire on the main thread.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import com.google.firebase.StandInRuntime
import com.google.firebase.Timestamp

class FirebaseFirestore private constructor() {

    private val lock = Any()

    /** Full document path ("col/doc/sub/doc") -> fields. Stored maps are never mutated after insertion. */
    private val documents = HashMap<String, Map<String, Any?>>()

    private val listeners = ArrayList<QueryListener>()

    /** Last commit time handed out, so server timestamps strictly increase like a server clock's. */
    private var lastCommitTime: Timestamp? = null

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, FirestorePaths.collectionPath(collectionPath))

    fun document(documentPath: String): DocumentReference =
        DocumentReference(this, FirestorePaths.documentPath(documentPath))

    // ---- store operations used by the references and queries ----

    /** The local data is all the data here: clears every document and listener. */
    fun clearPersistence(): Task<Void> {
        synchronized(lock) {
            documents.clear()
            listeners.clear()
        }
        return Tasks.forResult(null)
    }

    internal fun readDocument(path: String): Map<String, Any?>? = synchronized(lock) { documents[path] }

    internal fun runQuery(query: Query): List<QueryDocumentSnapshot> = synchronized(lock) { match(query) }

    /**
     * Replaces the document at [path] with what [mutation] returns for its current fields (null: absent)
     * and notifies the listeners of its collection. [mutation] receives the commit time to use for
     * FieldValue.serverTimestamp().
     */
    internal fun write(path: String, mutation: (old: Map<String, Any?>?, commitTime: () -> Timestamp) -> Map<String, Any?>?) {
        synchronized(lock) {
            var time: Timestamp? = null
            val commitTime = { time ?: nextCommitTime().also { time = it } }
            val updated = mutation(documents[path], commitTime)
            if (updated == null) documents.remove(path) else documents[path] = updated
            val collection = FirestorePaths.parent(path)
            for (listener in listeners) {
                if (listener.query.collectionPath == collection) deliverChanges(listener)
            }
        }
    }

    internal fun addListener(query: Query, eventListener: EventListener<QuerySnapshot>): ListenerRegistration =
        synchronized(lock) {
            val listener = QueryListener(query, eventListener)
            listeners.add(listener)
            val docs = match(query)
            listener.lastResult = docs
            val snapshot = QuerySnapshot(docs, docs.map { DocumentChange(it, DocumentChange.Type.ADDED) })
            StandInRuntime.postToMain { if (listener.active) eventListener.onEvent(snapshot, null) }
            listener
        }

    private fun removeListener(listener: QueryListener) {
        synchronized(lock) { listeners.remove(listener) }
    }

    // ---- internals (all called with the lock held) ----

    private fun nextCommitTime(): Timestamp {
        var now = Timestamp.now()
        val last = lastCommitTime
        if (last != null && now <= last) {
            // same millisecond as the previous commit: one microsecond later
            val nanos = last.nanoseconds + 1_000
            now = if (nanos < 1_000_000_000) Timestamp(last.seconds, nanos) else Timestamp(last.seconds + 1, nanos - 1_000_000_000)
        }
        lastCommitTime = now
        return now
    }

    private fun match(query: Query): List<QueryDocumentSnapshot> {
        val prefix = query.collectionPath + "/"
        val matches = documents.entries.filter { (path, fields) ->
            path.startsWith(prefix) && path.indexOf('/', prefix.length) < 0 &&
                query.filters.all { filter ->
                    val present = FieldValues.hasPath(fields, filter.field)
                    present && FieldValues.compare(FieldValues.valueAt(fields, filter.field), filter.value) == 0
                } &&
                query.orders.all { FieldValues.hasPath(fields, it.field) }
        }
        val lastDescending = query.orders.lastOrNull()?.direction == Query.Direction.DESCENDING
        val sorted = matches.sortedWith { a, b ->
            for (order in query.orders) {
                val c = FieldValues.compare(FieldValues.valueAt(a.value, order.field), FieldValues.valueAt(b.value, order.field))
                if (c != 0) return@sortedWith if (order.direction == Query.Direction.DESCENDING) -c else c
            }
            // ties (and unordered queries) go by document id, in the direction of the last orderBy
            val c = a.key.compareTo(b.key)
            if (lastDescending) -c else c
        }
        val limited = query.limit?.let { sorted.take(it.toInt()) } ?: sorted
        return limited.map { QueryDocumentSnapshot(this, it.key, it.value) }
    }

    private fun deliverChanges(listener: QueryListener) {
        val old = listener.lastResult
        val new = match(listener.query)
        val oldByPath = old.associateBy { it.path }
        val newByPath = new.associateBy { it.path }
        val changes = ArrayList<DocumentChange>()
        new.filter { it.path !in oldByPath }
            .forEach { changes.add(DocumentChange(it, DocumentChange.Type.ADDED)) }
        new.filter { doc -> oldByPath[doc.path]?.let { it.fields != doc.fields } == true }
            .forEach { changes.add(DocumentChange(it, DocumentChange.Type.MODIFIED)) }
        old.filter { it.path !in newByPath }
            .forEach { changes.add(DocumentChange(it, DocumentChange.Type.REMOVED)) }
        listener.lastResult = new
        if (changes.isEmpty()) return
        val snapshot = QuerySnapshot(new, changes)
        StandInRuntime.postToMain { if (listener.active) listener.eventListener.onEvent(snapshot, null) }
    }

    private inner class QueryListener(
        val query: Query,
        val eventListener: EventListener<QuerySnapshot>
    ) : ListenerRegistration {
        @Volatile
        var active = true
        var lastResult: List<QueryDocumentSnapshot> = emptyList()

        override fun remove() {
            active = false
            removeListener(this)
        }
    }

    companion object {
        private val processInstance by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = processInstance
    }
}
