package app.signin

import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Coroutine block that registers the user with the "email" provider.
fun AuthRepository.linkEmailContinuation(
    name: String,
    oldUserId: Ref.ObjectRef<String?>,
    oldUserWasAnonymous: Ref.ObjectRef<Boolean>,
    user: FirebaseUser
): suspend CoroutineScope.() -> Unit = {
    completeBackendSignIn(name, "email", oldUserId.element, oldUserWasAnonymous.element, user)
}
