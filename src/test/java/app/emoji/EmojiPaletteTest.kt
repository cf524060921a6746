package app.emoji

import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.core.view.ViewCompat
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.keyboard.KeyType
import app.keyboard.textkey.TextKey
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.media.emoji.EmojiSkinTone
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The emoji palette (media key -212, emoji tab): an emoji found by its name shows in the preferred
 * skin tone, a tap types it into the field and puts it in the recently used row.
 */
@RunWith(RobolectricTestRunner::class)
class EmojiPaletteTest {
    @get:Rule
    val compose = createComposeRule()

    private val app: App get() = ApplicationProvider.getApplicationContext()

    private fun shows(description: String) =
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aSearchedEmojiInTheChosenToneIsTypedAndBecomesRecent() {
        val (field, service) = compose.startKeyboard()
        val prefs = florisPreferenceModel().getValue(null, null)
        prefs.media.emojiPreferredSkinTone.set(EmojiSkinTone.MEDIUM_SKIN_TONE)
        val keys = service.keyboardManager
        keys.onKeyPress(TextKey.emoji)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(app.getString(R.string.media_tab_emoji)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.getString(R.string.media_tab_emoji)).performClick()
        compose.waitUntil(20_000) { shows("grinning face") }

        compose.onNodeWithText(app.getString(R.string.search_emoji)).performClick()
        compose.waitForIdle()
        "waving".forEach { keys.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, it.code, it.toString())) }
        keys.onKeyPress(TextKeyDefaults(KeyType.ENTER_EDITING, 10))
        compose.waitUntil(20_000) { shows("waving hand") && !shows("grinning face") }
        compose.waitUntil(20_000) { compose.onAllNodesWithText("👋🏽").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("waving hand").performClick()
        compose.waitUntil(20_000) { shows("👋🏽") } // the recently used row
        assertEquals("👋🏽", field.text.toString().trim())
        assertEquals(listOf("👋🏽"), prefs.media.emojiRecentlyUsed.get())
    }

    /** A picked emoji shows its mashups in the kitchen strip; a tapped mashup goes into the field through commitContent. */
    @Test
    fun aPickedEmojisMashupIsCommitted() {
        val png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0)
        val asked = mutableListOf<String>()
        val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/android/keyboard/torlatia/") { ex ->
                asked += ex.requestURI.path
                ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.write(png); ex.close()
            }
            start()
        }
        System.setProperty("emoji.kitchen.url", "http://127.0.0.1:${images.address.port}")
        try {
            var received: Uri? = null
            val (field, service) = compose.startKeyboard { field ->
                ViewCompat.setOnReceiveContentListener(field, arrayOf("image/png")) { _, payload ->
                    received = payload.clip.getItemAt(0).uri
                    null
                }
            }
            service.keyboardManager.onKeyPress(TextKey.emoji)
            compose.waitUntil(20_000) { compose.onAllNodesWithText(app.getString(R.string.media_tab_emoji)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(app.getString(R.string.media_tab_emoji)).performClick()
            compose.waitUntil(20_000) { shows("grinning face") }
            compose.onNodeWithContentDescription("grinning face").performClick()
            val mashup = hasContentDescription(" + ", substring = true) and hasContentDescription("😀", substring = true)
            compose.waitUntil(20_000) { compose.onAllNodes(mashup).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(mashup)[0].performClick()
            compose.waitUntil(20_000) { received != null }
            assertArrayEquals(png, app.contentResolver.openInputStream(received!!)!!.use { it.readBytes() })
            assertTrue(asked.last(), asked.last().matches(Regex("/android/keyboard/torlatia/\\d+/u[0-9a-f-]+/u[0-9a-f-]+_u[0-9a-f-]+\\.png")) && "u1f600" in asked.last())
            assertEquals("😀", field.text.toString().trim())
        } finally {
            System.clearProperty("emoji.kitchen.url")
            images.stop(0)
        }
    }
}
