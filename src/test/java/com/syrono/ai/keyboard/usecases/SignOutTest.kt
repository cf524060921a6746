package com.syrono.ai.keyboard.usecases

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Log out and delete the account, as SignOut does them. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun signedInAnonymously(): String {
        FirebaseAuth.getInstance().signOut()
        awaitOnMain { SignInAnonymous(context).execute() }
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    @Test
    fun logOutSignsOutAndClearsThePlan() {
        signedInAnonymously()
        context.florisApplication().onboardingPrefs.value.saveSelectedPlan("free")

        awaitOnMain { SignOut.create(context).execute("", false) }

        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals("", context.florisApplication().onboardingPrefs.value.getSelectedPlan())
    }

    @Test
    fun deleteAccountTellsTheBackendWhy() {
        val uid = signedInAnonymously()

        awaitOnMain { SignOut.create(context).execute("too many ads", true) }

        val stored = server.user(uid)!!
        assertTrue(stored.get("deleted").asBoolean)
        assertEquals("too many ads", stored.get("reason").asString)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
