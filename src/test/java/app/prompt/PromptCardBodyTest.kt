package app.prompt

import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PromptCardBodyTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun addToKeyboardStoresTheFlippedPromptAndToastsIt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val repository = PromptRepository(context)
        val entity = PromptEntity(
            id = "p1", name = "Summarize", prompt = "Summarize this", isFavorite = false,
            isAddedToKeyboard = false, category = "c1", isCustom = true, isPopular = false,
            popularity = 0, isSynced = true, isDeleted = false
        )
        val toast = Ref.ObjectRef<Toast?>()
        compose.setContent {
            PromptCardBody(mutableStateOf(1f), entity, context, toast, context, lazy { repository })
        }
        compose.onNodeWithContentDescription("Add to keyboard").performClick()
        compose.waitForIdle()
        assertEquals(
            "Summarize was added to the keyboard. Open Ask AI to use this writing assistant.",
            ShadowToast.getTextOfLatestToast()
        )
        // The store runs on the repository's IO scope.
        var stored: PromptEntity? = null
        val deadline = System.currentTimeMillis() + 5000
        while (stored == null && System.currentTimeMillis() < deadline) {
            stored = runBlocking { repository.getPrompt("p1") }
            if (stored == null) Thread.sleep(50)
        }
        assertTrue(stored!!.isAddedToKeyboard)
        assertFalse(stored.isSynced)
    }
}
