// Stand-in for the Firestore Kotlin extension (com.google.firebase.firestore.ktx): Firebase.firestore,
// the process's one in-memory FirebaseFirestore.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
