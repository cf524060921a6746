package app.signin

import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The auth-state watch: the uid callback hears each sign-in and sign-out. */
@RunWith(RobolectricTestRunner::class)
class AuthStateListenerAdapterTest {
    @Test
    fun uidCallbackFollowsSignInAndSignOut() {
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        val seen = mutableListOf<String?>()
        val listener = AuthStateListenerAdapter({ uid: String? -> seen += uid }, 1)
        auth.addAuthStateListener(listener)
        try {
            auth.signInAnonymously()
            val uid = auth.currentUser!!.uid
            auth.signOut()
            assertNotNull(uid)
            assertEquals(listOf(null, uid, null), seen)
        } finally {
            auth.removeAuthStateListener(listener)
        }
    }
}
