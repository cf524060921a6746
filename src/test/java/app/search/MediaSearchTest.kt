package app.search

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.keyboard.KeyType
import app.keyboard.textkey.TextKey
import app.keyboard.textkey.TextKeyDefaults
import app.richmedia.ContentType
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.startKeyboard
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The media search (media key -212, the GIF tab's search bar): the keys write the search text, not
 * the field; Enter searches the GIFs and keeps the term; a past term searches again.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MediaSearchTest {
    // The panels' coroutines come back from their IO work to the test's (main) thread, as on a device.
    @get:Rule
    val compose = createComposeRule(StandardTestDispatcher())

    private lateinit var backend: LocalBackendServer
    private val gif = android.util.Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", 0)

    @Before
    fun startBackend() {
        backend = LocalBackendServer.start()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun shows(description: String) =
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun typedTermsSearchTheGifsAndStayInTheHistory() {
        backend.gifs.hold("gifs", "Dog run", listOf("dogs"), gif, width = 10, height = 10)
        backend.gifs.hold("gifs", "Cat nap", listOf("cats"), gif, width = 10, height = 10)
        val (field, service) = compose.startKeyboard()
        val keys = service.keyboardManager
        fun search(term: String) {
            waitForText("Media search klipy")
            compose.onNodeWithText("Media search klipy").performClick()
            compose.waitForIdle()
            term.forEach { keys.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, it.code, it.toString())) }
            waitForText(term)
            keys.onKeyPress(TextKeyDefaults(KeyType.ENTER_EDITING, 10))
        }
        keys.onKeyPress(TextKey.emoji)
        compose.waitUntil(20_000) { shows("Dog run") && shows("Cat nap") }

        search("cat")
        compose.waitUntil(20_000) { shows("Cat nap") && !shows("Dog run") }
        compose.onNodeWithText("cat").performClick() // the bar shows the term; it opens the search again
        search("dog")
        compose.waitUntil(20_000) { shows("Dog run") && !shows("Cat nap") }
        assertEquals("", field.text.toString())
        assertEquals(listOf("dog", "cat"), keys.searchTermHistory.terms.value[ContentType.GIF])

        // A past term searches again.
        compose.onNodeWithText("dog").performClick()
        waitForText("cat")
        compose.onNodeWithText("cat").performClick()
        compose.waitUntil(20_000) { shows("Cat nap") && !shows("Dog run") }
    }
}
