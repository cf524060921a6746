/*
 * Passes the values the two Ref holders contain at call time to completeBackendSignIn, labelled
 * "email".
 */
package app.signin

import com.google.firebase.auth.FirebaseUser
import kotlin.jvm.internal.Ref

suspend fun EmailUpdateCoroutine(
    repo: AuthRepository,
    name: String,
    oldUserId: Ref.ObjectRef<String?>,
    oldUserWasAnonymous: Ref.ObjectRef<Boolean?>,
    user: FirebaseUser
) {
    repo.completeBackendSignIn(
        name, "email", oldUserId.element, oldUserWasAnonymous.element, user
    )
}
