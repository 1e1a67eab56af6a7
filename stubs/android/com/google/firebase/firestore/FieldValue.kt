// Stand-in for Firestore's FieldValue sentinels: serverTimestamp() (the store's commit time) and
// increment(n) (added to the stored number, or n when there is none), resolved by the in-memory store.
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {

    internal object ServerTimestamp : FieldValue()

    internal class Increment(val operand: Number) : FieldValue()

    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp

        @JvmStatic
        fun increment(l: Long): FieldValue = Increment(l)

        @JvmStatic
        fun increment(d: Double): FieldValue = Increment(d)
    }
}
