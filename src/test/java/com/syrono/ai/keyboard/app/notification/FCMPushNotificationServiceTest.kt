package com.syrono.ai.keyboard.app.notification

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.usecases.SignInAnonymous
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new push token reaches the backend for the signed-in account. */
@RunWith(RobolectricTestRunner::class)
class FCMPushNotificationServiceTest {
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
    fun newTokenIsUploadedForTheSignedInUser() {
        FirebaseAuth.getInstance().signOut()
        awaitOnMain { SignInAnonymous(context).execute() }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid

        Robolectric.buildService(FCMPushNotificationService::class.java).create().get().onNewToken("token-for-$uid")

        // No push service answers here: after its retries (10 s) the manager sends the token it was handed.
        val deadline = System.currentTimeMillis() + 60_000
        // The messaging library answers the token request on the main looper.
        while (server.user(uid)?.get("fcmToken") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("token-for-$uid", server.user(uid)?.get("fcmToken")?.asString)
    }
}
