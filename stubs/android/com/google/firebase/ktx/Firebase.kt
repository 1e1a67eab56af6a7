// Stand-in for com.google.firebase.ktx.Firebase: the receiver object of the Firebase Kotlin extensions
// (Firebase.firestore, Firebase.remoteConfig, Firebase.analytics).
package com.google.firebase.ktx

object Firebase
