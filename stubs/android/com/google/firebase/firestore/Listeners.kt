// Stand-in for Firestore's EventListener and ListenerRegistration: snapshot callbacks of the in-memory
// store, called on the main thread; remove() stops further calls.
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

interface ListenerRegistration {
    fun remove()
}
