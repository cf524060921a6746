package app.network

import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.app.subscription.InValidSubscriptionPurchase
import com.syrono.ai.keyboard.app.subscription.TokenLimitExceeded
import com.syrono.ai.keyboard.backend.NextSentenceRequest
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {
    private lateinit var server: LocalBackendServer
    private lateinit var repository: ApiRepository

    @Before
    fun setUp() {
        server = LocalBackendServer.start("test-passphrase")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults())
        repository = ApiRepository(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = server.stop()

    private fun prompt(id: String) = PromptEntity(
        id = id, name = "Prompt $id", prompt = "Rewrite $id", isFavorite = false, isAddedToKeyboard = true,
        category = "writing", isCustom = true, isPopular = false, popularity = 0, isSynced = false, isDeleted = false,
    )

    @Test
    fun signInIsKeptAndReturnedByGetUser() = runBlocking {
        val signedIn = repository.signIn("Ann", "password")
        assertEquals("Ann", signedIn.name)
        assertEquals(true, signedIn.justRegisteredNow)
        assertEquals("Ann", repository.getUser().name)
    }

    @Test
    fun syncedAiTasksAreReturnedUntilDeleted() = runBlocking {
        repository.postAiTasks(listOf(prompt("a"), prompt("b")))
        assertEquals(setOf("a", "b"), repository.getAllAITasks().map { it.id }.toSet())
        repository.deleteAiTasks(listOf("a"))
        assertEquals(listOf("b"), repository.getAllAITasks().map { it.id })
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
    fun noSubscriptionIsSoldAndPurchasesAreRefused() {
        assertThrows(IOException::class.java) { runBlocking { repository.fetchSubscriptionInfo() } }
        assertThrows(InValidSubscriptionPurchase::class.java) {
            runBlocking { repository.verifyPurchase("token", "premium", "payload", null, "") }
        }
    }

    @Test
    fun usedUpFreeTokensStopTheAiRequests() {
        runBlocking { repository.getUser() }
        server.user("anonymous")!!.addProperty("tokensUsed", LocalBackendServer.FREE_TOKENS)
        assertThrows(TokenLimitExceeded::class.java) {
            runBlocking { repository.sendChatRequest("Write a poem", null, "en", null) }
        }
    }
}
