package app.clipboard2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.compose.runtime.mutableStateOf
import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Rule
import com.syrono.ai.keyboard.clipboardManager
import com.syrono.ai.keyboard.ime.clipboard.ClipItemActionLambda
import com.syrono.ai.keyboard.ime.clipboard.ClipboardClearLambda
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class ClipboardHistoryManagerTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager by lazy { context.clipboardManager().value }
    private val system by lazy { context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /** The program starts the manager with the app, so that it follows the system clipboard. */
    @Before
    fun start() {
        manager
    }

    @After
    fun resetPrefs() {
        manager.prefs.clipboard.historyEnabled.reset()
        manager.prefs.clipboard.maxHistorySize.reset()
        manager.prefs.clipboard.cleanUpOld.reset()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what: ${texts()}")
            Thread.sleep(20)
        }
    }

    /** Waits for the history writes asked for so far (they run one at a time, in order). */
    private fun flush() = runBlocking { repeat(2) { manager.ioScope.launch { }.join() } }

    /** The rows in the history table once the writes asked for so far are done. */
    private fun stored(): List<ClipboardItem> {
        flush()
        return runBlocking { manager.ioScope.async { manager.historyDb!!.list() }.await() }
    }

    private fun texts() = manager.history.value.all.map { it.text }

    private fun copyInOtherApp(text: String) {
        system.setPrimaryClip(ClipData.newPlainText("other app", text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun copiedTextIsRecordedOnceAndBecomesThePrimaryClip() {
        copyInOtherApp("hello")
        waitUntil("hello in history") { texts() == listOf("hello") }
        copyInOtherApp("world")
        copyInOtherApp("hello")
        waitUntil("hello moved to the top") { texts() == listOf("hello", "world") }
        assertEquals("hello", manager.primaryClipFlow.value?.text)
    }

    @Test
    fun copiedImageIsStoredOnceEvenFromAnotherFile() {
        val bytes = ByteArray(2048) { (it % 251).toByte() }
        val first = java.io.File(context.filesDir, "a.png").apply { writeBytes(bytes) }
        val second = java.io.File(context.filesDir, "b.png").apply { writeBytes(bytes) }
        for (file in listOf(first, second)) {
            val clip = ClipData(android.content.ClipDescription("other app", arrayOf("image/png")), ClipData.Item(android.net.Uri.fromFile(file)))
            system.setPrimaryClip(clip)
            shadowOf(Looper.getMainLooper()).idle()
            waitUntil("image stored") { manager.history.value.all.any { it.type == ClipboardItemType.IMAGE } }
        }
        flush()
        waitUntil("one image") { manager.history.value.all.singleOrNull()?.let { manager.getClipFile(it) } != null }
        val image = manager.history.value.all.single()
        assertEquals(bytes.size.toLong(), manager.getClipFile(image)?.length())
    }

    @Test
    fun panelPinSurvivesClearAndDeleteRemovesIt() {
        copyInOtherApp("keep me")
        copyInOtherApp("drop me")
        waitUntil("two items") { texts().size == 2 }
        val lazyManager = context.clipboardManager()
        val popup = mutableStateOf<Any?>(null)
        // The panel's long-press row: index 0 pins, index 1 deletes; the header's clear button.
        ClipItemActionLambda(manager.history.value.all.first { it.text == "keep me" }, lazyManager, popup, 0).invoke()
        waitUntil("pinned") { manager.history.value.pinned.map { it.text } == listOf("keep me") }
        ClipboardClearLambda(context, lazyManager, popup, 0).invoke()
        waitUntil("unpinned cleared") { texts() == listOf("keep me") }
        ClipItemActionLambda(manager.history.value.pinned.single(), lazyManager, popup, 1).invoke()
        waitUntil("deleted") { texts().isEmpty() }
    }

    @Test
    fun settingsLimitTheHistoryAndTurnItOff() {
        manager.prefs.clipboard.maxHistorySize.set(2)
        copyInOtherApp("one")
        copyInOtherApp("two")
        copyInOtherApp("three")
        waitUntil("trimmed to two") { texts() == listOf("three", "two") }
        manager.prefs.clipboard.historyEnabled.set(false)
        copyInOtherApp("secret")
        waitUntil("secret read") { manager.primaryClipFlow.value?.text == "secret" }
        assertTrue(stored().none { it.text == "secret" })
    }

    @Test
    fun cleanUpDropsItemsOlderThanItsSetting() {
        manager.prefs.clipboard.cleanUpOld.set(true)
        // clean-up after 20 minutes (the default): a clip kept 21 minutes ago
        val old = ClipboardItem.fromText("old").copy(creationTimestampMs = System.currentTimeMillis() - 21 * 60_000L)
        runBlocking { manager.ioScope.async { manager.historyDb!!.insert(old) }.await() }
        copyInOtherApp("new")
        waitUntil("old cleaned up") { texts() == listOf("new") }
    }

    @Test
    fun withSyncFromTheSystemClipboardOffAnotherAppsClipIsNotTaken() {
        val (_, service) = compose.startKeyboard()
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java).putExtra("destination", "settings/clipboard")).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Sync from system clipboard").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Sync from system clipboard").performScrollTo().performClick()
            copyInOtherApp("copied while off")
            compose.onNodeWithText("Sync from system clipboard").performClick()
            copyInOtherApp("copied while on")
        }
        // The keyboard's clipboard panel shows its history (the clip taken last may also stand in the strip).
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -213))
        compose.waitUntil(10_000) { settle(); compose.onAllNodesWithText("Recent").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("copied while off").assertDoesNotExist()
    }

    @Test
    fun keyboardsOwnCopyFromAPrivateFieldIsNotRecorded() {
        manager.setPrimaryText("password")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("password", system.primaryClip?.getItemAt(0)?.text?.toString())
        assertTrue(stored().none { it.text == "password" })
    }
}
