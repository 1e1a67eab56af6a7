// Stand-in for Firestore's value model (part of the in-memory Firestore stand-in): converts written values
// to stored ones (Int -> Long, Float -> Double, Date -> Timestamp, sentinels resolved), reads dotted field
// paths and orders values the way Firestore does (null < booleans < numbers < timestamps < strings <
// references < lists < maps).
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.util.Date

internal object FieldValues {

    /** The stored form of [value]; [old] is what is stored at the same place now (for increment). */
    fun normalize(value: Any?, old: Any?, commitTime: () -> Timestamp, inArray: Boolean = false): Any? = when (value) {
        // Blob, GeoPoint and custom objects reach the final else and throw here, while the
        // Firestore SDK stores blobs and geopoints and turns custom objects into fields.
        null, is String, is Boolean, is Long, is Double, is Timestamp, is DocumentReference -> value
        is Int -> value.toLong()
        is Short -> value.toLong()
        is Byte -> value.toLong()
        is Float -> value.toDouble()
        is Date -> Timestamp(value)
        is FieldValue -> {
            require(!inArray) { "FieldValue.${value.javaClass.simpleName} cannot be used inside an array" }
            when (value) {
                is FieldValue.ServerTimestamp -> commitTime()
                is FieldValue.Increment -> increment(old, value.operand)
                else -> throw IllegalArgumentException("Unsupported FieldValue $value")
            }
        }
        is Map<*, *> -> {
            val oldMap = old as? Map<*, *>
            val result = LinkedHashMap<String, Any?>()
            for ((k, v) in value) {
                require(k is String) { "Map keys must be Strings, found $k" }
                result[k] = normalize(v, oldMap?.get(k), commitTime, inArray)
            }
            result
        }
        is List<*> -> value.map { normalize(it, null, commitTime, inArray = true) }
        is Array<*> -> value.map { normalize(it, null, commitTime, inArray = true) }
        else -> throw IllegalArgumentException("Unsupported value type: ${value.javaClass.name}")
    }

    private fun increment(old: Any?, operand: Number): Any = when {
        old is Long && operand is Long -> {
            val sum = old + operand
            // saturate instead of wrapping around on overflow
            if (((old xor sum) and (operand xor sum)) < 0) (if (old < 0) Long.MIN_VALUE else Long.MAX_VALUE) else sum
        }
        old is Long || old is Double -> (old as Number).toDouble() + operand.toDouble()
        else -> operand
    }

    /** Fields after an update(): each key is a dotted path whose last segment gets the new value. */
    @Suppress("UNCHECKED_CAST")
    fun applyUpdate(old: Map<String, Any?>, updates: Map<String, Any?>, commitTime: () -> Timestamp): Map<String, Any?> {
        val result = deepCopy(old) as MutableMap<String, Any?>
        for ((fieldPath, value) in updates) {
            val segments = segments(fieldPath)
            var target = result
            for (segment in segments.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                target = (target[segment] as? MutableMap<String, Any?>)
                    ?: LinkedHashMap<String, Any?>().also { target[segment] = it }
            }
            target[segments.last()] = normalize(value, valueAt(old, fieldPath), commitTime)
        }
        return result
    }

    fun hasPath(fields: Map<String, Any?>, fieldPath: String): Boolean {
        var current: Any? = fields
        for (segment in segments(fieldPath)) {
            val map = current as? Map<*, *> ?: return false
            if (!map.containsKey(segment)) return false
            current = map[segment]
        }
        return true
    }

    fun valueAt(fields: Map<String, Any?>?, fieldPath: String): Any? {
        var current: Any? = fields
        for (segment in segments(fieldPath)) {
            current = (current as? Map<*, *>)?.get(segment) ?: return null
        }
        return current
    }

    /** Fresh mutable copies of every map and list, so callers never hold the stored objects. */
    @Suppress("UNCHECKED_CAST")
    fun <T> deepCopy(value: T): T = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { copy ->
            for ((k, v) in value) copy[k as String] = deepCopy(v)
        } as T
        is List<*> -> value.mapTo(ArrayList()) { deepCopy(it) } as T
        else -> value
    }

    private fun segments(fieldPath: String): List<String> {
        val parts = fieldPath.split('.')
        // The Firestore SDK also rejects a dotted path that contains ~, *, /, [ or ]. This stub
        // checks only for empty segments, so "a..b" and ".a" fail but "a/b" passes as one segment.
        require(parts.none { it.isEmpty() }) { "Invalid field path: '$fieldPath'" }
        return parts
    }

    /**
     * No type gets rank 5 or 7, which is where the SDK orders bytes and geopoints. Any type not
     * listed gets 10 here, after maps.
     */
    private fun typeRank(value: Any?): Int = when (value) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp, is Date -> 3
        is String -> 4
        is DocumentReference -> 6
        is List<*>, is Array<*> -> 8
        is Map<*, *> -> 9
        else -> 10
    }

    fun compare(a: Any?, b: Any?): Int {
        val ra = typeRank(a)
        val rb = typeRank(b)
        if (ra != rb) return ra.compareTo(rb)
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Number -> compareNumbers(a, b as Number)
            is Timestamp, is Date -> asTimestamp(a).compareTo(asTimestamp(b))
            is String -> a.compareTo(b as String)
            is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
            is List<*>, is Array<*> -> compareLists(asList(a), asList(b))
            is Map<*, *> -> compareMaps(a, b as Map<*, *>)
            else -> 0
        }
    }

    private fun compareNumbers(a: Number, b: Number): Int {
        if (isIntegral(a) && isIntegral(b)) return a.toLong().compareTo(b.toLong())
        val da = a.toDouble()
        val db = b.toDouble()
        // NaN sorts before every other number and equals itself
        if (da.isNaN() || db.isNaN()) return (if (da.isNaN()) 0 else 1) - (if (db.isNaN()) 0 else 1)
        return if (da == db) 0 else da.compareTo(db)
    }

    private fun isIntegral(n: Number) = n is Long || n is Int || n is Short || n is Byte

    private fun asTimestamp(v: Any?): Timestamp = if (v is Date) Timestamp(v) else v as Timestamp

    private fun asList(v: Any?): List<*> = if (v is Array<*>) v.asList() else v as List<*>

    private fun compareLists(a: List<*>, b: List<*>): Int {
        for (i in 0 until minOf(a.size, b.size)) {
            val c = compare(a[i], b[i])
            if (c != 0) return c
        }
        return a.size.compareTo(b.size)
    }

    private fun compareMaps(a: Map<*, *>, b: Map<*, *>): Int {
        val ea = a.entries.sortedBy { it.key as String }
        val eb = b.entries.sortedBy { it.key as String }
        for (i in 0 until minOf(ea.size, eb.size)) {
            val k = (ea[i].key as String).compareTo(eb[i].key as String)
            if (k != 0) return k
            val c = compare(ea[i].value, eb[i].value)
            if (c != 0) return c
        }
        return ea.size.compareTo(eb.size)
    }
}

/** Slash-separated document/collection paths of the in-memory store. */
internal object FirestorePaths {

    private fun segments(path: String): List<String> {
        val parts = path.trim('/').split('/')
        require(path.isNotBlank() && parts.none { it.isEmpty() }) { "Invalid path: '$path'" }
        return parts
    }

    fun collectionPath(path: String): String {
        val parts = segments(path)
        require(parts.size % 2 == 1) { "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${parts.size}" }
        return parts.joinToString("/")
    }

    fun documentPath(path: String): String {
        val parts = segments(path)
        require(parts.size % 2 == 0) { "Invalid document reference. Document references must have an even number of segments, but $path has ${parts.size}" }
        return parts.joinToString("/")
    }

    fun parent(path: String): String = path.substringBeforeLast('/', "")

    fun lastSegment(path: String): String = path.substringAfterLast('/')

    private const val AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = java.security.SecureRandom()

    /** A new random 20-character document id. */
    fun autoId(): String = buildString { repeat(20) { append(AUTO_ID_CHARS[random.nextInt(AUTO_ID_CHARS.length)]) } }
}
