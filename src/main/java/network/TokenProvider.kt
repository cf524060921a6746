package network

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.io.IOException
import java.util.concurrent.ExecutionException

/** The signed-in user's Firebase ID token, read blocking; null when nobody is signed in. */
object TokenProvider {
    @JvmStatic
    fun getToken(forceRefresh: Boolean): String? =
        FirebaseAuth.getInstance().currentUser?.let {
            try {
                Tasks.await(it.getIdToken(forceRefresh)).token
            } catch (e: ExecutionException) {
                throw IOException("Firebase ID token fetch failed", e)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                throw IOException("Firebase ID token fetch interrupted", e)
            }
        }
}
