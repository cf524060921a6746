/* Stand-in for Firebase Auth, which the registry does not serve: see FirebaseAuth.kt. */
package com.google.firebase.auth

class UserProfileChangeRequest private constructor(val displayName: String?) {
    class Builder {
        @set:JvmName("assignDisplayName")
        var displayName: String? = null

        fun setDisplayName(name: String?): Builder = apply { displayName = name }

        fun build(): UserProfileChangeRequest = UserProfileChangeRequest(displayName)
    }
}

fun userProfileChangeRequest(init: UserProfileChangeRequest.Builder.() -> Unit): UserProfileChangeRequest =
    UserProfileChangeRequest.Builder().apply(init).build()
