/* Stand-in for Firebase Auth, which the registry does not serve: see FirebaseAuth.kt. */
package com.google.firebase.auth

import com.google.firebase.Firebase

val Firebase.auth: FirebaseAuth get() = FirebaseAuth.getInstance()
