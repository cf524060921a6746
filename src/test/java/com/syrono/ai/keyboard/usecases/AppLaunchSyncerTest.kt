package com.syrono.ai.keyboard.usecases

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics2.AttributionProvider
import app.navigation.ActivityStartupJob
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** What MainActivity's start job syncs with the backend at each launch. */
@RunWith(RobolectricTestRunner::class)
class AppLaunchSyncerTest {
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

    @Before
    fun signedOut() = FirebaseAuth.getInstance().signOut()

    @After
    fun tearDown() {
        System.clearProperty("geo.region")
    }

    private fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        awaitOnMain { ActivityStartupJob(activity).run() }
    }

    @Test
    fun aLaunchSendsTheAttributionIdsOnce() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The ids are looked up once a process; a launch sends what is known by then.
        runBlocking { AttributionProvider.fetchIdentifiers(context) }
        val deadline = System.currentTimeMillis() + 30_000
        while (AttributionProvider.cached == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // The other case's launch in this process may have sent them already.
        context.florisApplication().prefs.user.lastSentAttributionKey.set("", true)

        launch()
        val uid = FirebaseAuth.getInstance().uid!!
        val attribution = server.user(uid)?.getAsJsonObject("attribution")
        assertNotNull(attribution)
        assertEquals("android", attribution!!.get("platform").asString)

        // Unchanged ids are not sent again at the next launch.
        val sent = server.received("v1/updateUser").size
        launch()
        assertEquals(sent, server.received("v1/updateUser").size)
    }

    @Test
    fun aLaunchLooksUpTheRegionOfTheSignedInUser() {
        System.setProperty("geo.region", "Bavaria")
        val context = ApplicationProvider.getApplicationContext<Context>()
        awaitOnMain { SignInAnonymous(context).execute() }

        launch()
        val deadline = System.currentTimeMillis() + 30_000
        while (server.received("v1/updateUserRegion").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("Bavaria", server.received("v1/updateUserRegion").last().asJsonObject.get("ipState").asString)
    }
}
