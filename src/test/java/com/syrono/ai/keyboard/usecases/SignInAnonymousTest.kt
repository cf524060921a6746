package com.syrono.ai.keyboard.usecases

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Skipping sign-in: an anonymous Firebase account that the backend knows. */
@RunWith(RobolectricTestRunner::class)
class SignInAnonymousTest {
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

    @Test
    fun skipSignsInAnonymouslyAndRegistersWithTheBackend() {
        FirebaseAuth.getInstance().signOut()
        awaitOnMain { SignInAnonymous(context).execute() }

        val user = FirebaseAuth.getInstance().currentUser!!
        assertTrue(user.isAnonymous)
        assertEquals(1, server.user(user.uid)!!.getAsJsonArray("devices").size()) // the device the account was made on
        assertTrue(context.florisApplication().authManager.value.isAnonymousSignedIn())
    }
}
