package app.network

import androidx.test.core.app.ApplicationProvider
import app.backup.AppResolver
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.provider.Settings
import com.syrono.ai.keyboard.app.subscription.DeviceLimitExceeded
import com.syrono.ai.keyboard.app.subscription.InValidSubscriptionPurchase
import com.syrono.ai.keyboard.app.subscription.TokenLimitExceeded
import com.syrono.ai.keyboard.backend.NextSentenceRequest
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The backend client as the App builds it, against the local backend started before the App. */
@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    private val repository: ApiRepository
        get() = AppResolver.resolveApp(ApplicationProvider.getApplicationContext()).syroNoServer.value

    private fun prompt(id: String) = PromptEntity(
        id = id, name = "Prompt $id", prompt = "Rewrite $id", isFavorite = false, isAddedToKeyboard = true,
        category = "writing", isCustom = true, isPopular = false, popularity = 0, isSynced = false, isDeleted = false,
    )

    @Test
    fun appStartPointsTheClientAtTheLocalBackend() = runBlocking {
        for (key in listOf("frc_server_end_point", "frc_server_end_point_v2", "frc_go_server_end_point")) {
            assertEquals(key, server.baseUrl, FirebaseRemoteConfig.getInstance().getString(key))
        }
        assertTrue(repository.checkServerHealth())
    }

    @Test
    fun signInIsKeptAndReturnedByGetUser() = runBlocking {
        val signedIn = repository.signIn("Ann", "password")
        assertEquals("Ann", signedIn.name)
        assertEquals("Ann", repository.getUser().name)
    }

    @Test
    fun syncedAiTasksAreReturnedUntilDeleted() = runBlocking {
        repository.postAiTasks(listOf(prompt("t1"), prompt("t2")))
        assertTrue(repository.getAllAITasks().map { it.id }.containsAll(listOf("t1", "t2")))
        repository.deleteAiTasks(listOf("t1"))
        val left = repository.getAllAITasks().map { it.id }
        assertTrue("t2" in left && "t1" !in left)
    }

    @Test
    fun grammarFixIsComputedFromTheText() = runBlocking {
        val fixed = repository.fixGrammar("i dont know   what to do", null, "en", "session-1")
        assertEquals("I don't know what to do.", fixed.text)
        assertTrue(fixed.totalTokensUsedByUser > 0)
    }

    @Test
    fun nextSentenceFollowsTheTypedText() = runBlocking {
        val result = repository.getNextSentence(NextSentenceRequest(userContent = "see you soon, see", language = "en"))
        assertEquals(" you", (result as SuccessResult).tokens.first().token)
    }

    @Test
    fun encryptedTranslateRoundTrips() = runBlocking {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            remoteConfigDefaults() + mapOf("frc_should_encrypt_prompt_requests" to true, "frc_prompt_encryption_key" to "test-passphrase")
        )
        assertEquals("Hola amigo", repository.translate("Hello friend", "en", "es", "session-2").text)
    }

    @Test
    fun anUnregisteredPurchaseIsRefused() {
        assertThrows(InValidSubscriptionPurchase::class.java) {
            runBlocking { repository.verifyPurchase("token", "premium", "payload", null, "") }
        }
    }

    @Test
    fun usedUpFreeTokensStopTheAiRequests() {
        runBlocking { repository.signIn("Limit", "password") }
        val user = server.userNamed("Limit")!!
        val used = user.get("tokensUsed").asLong
        user.addProperty("tokensUsed", LocalBackendServer.FREE_TOKENS)
        try {
            assertThrows(TokenLimitExceeded::class.java) {
                runBlocking { repository.sendChatRequest("Write a poem", null, "en", "session-3") }
            }
        } finally {
            user.addProperty("tokensUsed", used)
        }
    }

    @Test
    fun aFourthDeviceIsStoppedByTheDeviceLimit() {
        val resolver = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
        try {
            for (id in listOf("device-1", "device-2", "device-3", "device-4")) {
                Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, id)
                runBlocking { repository.signIn("Many", "password") }
            }
            assertThrows(DeviceLimitExceeded::class.java) {
                runBlocking { repository.sendChatRequest("Write a poem", null, "en", "session-4") }
            }
            // The app's device-limit screen reads the server's answer from here.
            assertTrue(repository.prefs.user.deviceLimitInfo.get().contains("DEVICE_LIMIT_REACHED"))
        } finally {
            server.userNamed("Many")?.remove("devices")
        }
    }
}
