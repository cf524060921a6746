package app.richmedia

import android.net.Uri
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.ViewCompat
import androidx.test.core.app.ApplicationProvider
import app.keyboard.textkey.TextKey
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The keyboard's GIF panel (the media key -212, GIF tab): trending, its categories and a category's
 * search come from the local GIF stand-in (the hidden key yields nothing here and is sent as it is);
 * a tapped GIF goes into the text field through commitContent.
 */
@RunWith(RobolectricTestRunner::class)
class RichMediaPanelTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var backend: LocalBackendServer
    private val app: App get() = ApplicationProvider.getApplicationContext()
    private val gif = android.util.Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", 0) // a 1x1 GIF

    @Before
    fun startBackend() {
        backend = LocalBackendServer.start()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private fun shows(description: String) =
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theFeedItsCategoriesAndSearchComeFromTheGifServerAndATappedGifIsCommitted() {
        backend.gifs.hold("gifs", "Dog run", listOf("dogs"), gif, width = 10, height = 10)
        backend.gifs.hold("gifs", "Cat nap", listOf("cats"), gif, width = 10, height = 10)
        var received: Uri? = null
        val (plain, service) = compose.startKeyboard()
        // The GIF field is focused after a plain field of the same kind: the keyboard takes its mime types.
        val field = EditText(plain.context).apply { inputType = InputType.TYPE_CLASS_TEXT }
        ViewCompat.setOnReceiveContentListener(field, arrayOf("image/gif")) { _, payload ->
            received = payload.clip.getItemAt(0).uri
            null
        }
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        service.keyboardManager.onKeyPress(TextKey.emoji)

        compose.waitUntil(20_000) { shows("Dog run") && shows("Cat nap") }
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Cats").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cats").performClick()
        compose.waitUntil(20_000) { !shows("Dog run") && shows("Cat nap") }

        compose.onNodeWithContentDescription("Cat nap").performClick()
        compose.waitUntil(20_000) { received != null }
        assertArrayEquals(gif, app.contentResolver.openInputStream(received!!)!!.use { it.readBytes() })
    }
}
