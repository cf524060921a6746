package app.richmedia

import android.app.Activity
import android.net.Uri
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.ViewCompat
import androidx.test.core.app.ApplicationProvider
import coil.imageLoader
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The keyboard's GIF panel (RichMediaContent, the media mode's GIF tab). The media API key the app
 * hides is not to be had, so trending, categories and search stop before any request and the panel
 * shows its error; a GIF from the recents is shown (its preview loaded by Coil) and goes into the text
 * field through commitContent, downloaded from the local server.
 */
@RunWith(RobolectricTestRunner::class)
class RichMediaPanelTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var backend: LocalBackendServer
    private val app: App get() = ApplicationProvider.getApplicationContext()
    private val gif = android.util.Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", 0) // a 1x1 GIF
    private var received: Uri? = null

    @Before
    fun startBackendAndKeyboard() {
        backend = LocalBackendServer.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(host).apply { inputType = InputType.TYPE_CLASS_TEXT }
        ViewCompat.setOnReceiveContentListener(field, arrayOf("image/gif")) { _, payload ->
            received = payload.clip.getItemAt(0).uri
            null
        }
        host.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun withoutTheKeyTheFeedShowsAnErrorAndARecentGifIsCommittedToTheField() {
        val id = backend.gifs.hold("gifs", "Dog run", listOf("dogs"), gif, width = 10, height = 10)
        val url = "${backend.baseUrl}klipy/files/$id"
        val repository = app.richMediaRepository.value
        repository.addRecent(MediaKind.GIF, RichMediaItem("$id", "Dog run", url, 10, 10, listOf(RichMediaVariant(10, 10, gif.size.toLong(), "image/gif", url))))
        compose.waitUntil(20_000) { repository.recents.value[MediaKind.GIF].orEmpty().isNotEmpty() }

        compose.setContent { RichMediaContent(MediaKind.GIF, Modifier, "") }
        val error = app.getString(R.string.rich_media_error_unknown)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(error).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(app.getString(R.string.media_category_recent)).performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("Dog run").fetchSemanticsNodes().isNotEmpty() }
        // Its preview is loaded by Coil (the app's image loader) from the local server.
        compose.waitUntil(20_000) { app.imageLoader.memoryCache?.keys.orEmpty().any { it.key == url } }
        compose.onNodeWithContentDescription("Dog run").performClick()
        compose.waitUntil(20_000) { received != null }
        assertArrayEquals(gif, app.contentResolver.openInputStream(received!!)!!.use { it.readBytes() })
    }
}
