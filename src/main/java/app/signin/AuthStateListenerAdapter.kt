package app.signin

import app.analytics2.ServerAnalytics
import com.google.firebase.auth.FirebaseAuth

/**
 * Forwards Firebase auth state changes to a callback or to the analytics queue,
 * chosen by [kind].
 */
internal class AuthStateListenerAdapter(
    private val target: Any,
    private val kind: Int, // 0 = callback, 1 = uid callback, else = analytics queue
) : FirebaseAuth.AuthStateListener {
    /**
     * Firebase also calls this once when the listener is registered, not only on later changes.
     */
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        when (kind) {
            0 -> {
                // A target of the wrong type fails with ClassCastException only when an event
                // arrives.
                @Suppress("UNCHECKED_CAST")
                val cb = target as () -> Any?
                cb()
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = target as (String?) -> Any?
                val newUid = auth.currentUser?.uid
                // newUid is null after a sign-out.
                cb(newUid)
            }

            else -> {
                val rawQueue = target as ServerAnalytics
                // The queue is drained only while someone is signed in; otherwise it is left
                // untouched.
                if (auth.currentUser != null) {
                    rawQueue.processQueue()
                }
            }
        }
    }
}
