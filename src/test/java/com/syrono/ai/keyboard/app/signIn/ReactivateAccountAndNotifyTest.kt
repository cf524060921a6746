package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.usecases.SignInAnonymous
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import com.syrono.ai.keyboard.syroNoServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reactivating a deleted account from the sign-in screen's dialog. */
@RunWith(RobolectricTestRunner::class)
class ReactivateAccountAndNotifyTest {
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
    fun reactivateClearsTheDeletedFlagAndClosesTheDialog() {
        FirebaseAuth.getInstance().signOut()
        awaitOnMain { SignInAnonymous(context).execute() }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        awaitOnMain { context.syroNoServer().value.deleteAccount("testing") }
        val dialog = mutableStateOf(true)

        awaitOnMain { reactivateAccountAndNotify(context, dialog) }

        assertFalse(server.user(uid)!!.get("deleted").asBoolean)
        assertFalse(dialog.value)
    }
}
