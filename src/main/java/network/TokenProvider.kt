package network

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

/** The signed-in user's Firebase ID token, read blocking; null when nobody is signed in. */
object TokenProvider {
    @JvmStatic
    fun getToken(forceRefresh: Boolean): String? =
        FirebaseAuth.getInstance().currentUser?.let { Tasks.await(it.getIdToken(forceRefresh)).token }
}
