package com.syrono.ai.keyboard.app.dictionary

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.DictionaryProvider
import app.dictionary.WordSource
import app.userdictionary.UserDictionaryManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dictionary screen's word sheet: add a word, edit it, delete it. */
@RunWith(RobolectricTestRunner::class)
class SyroNoDictionaryScreenActionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun addEditAndDeleteAWord() = runBlocking {
        val manager = UserDictionaryManager.getInstance(context)
        val predictionManager = DictionaryProvider.getInstance(context)
        val word = mutableStateOf<Any?>(TextFieldValue(" syronoword "))
        val shortcut = mutableStateOf<Any?>(TextFieldValue("sw"))
        val type = mutableStateOf(BottomSheetType.ADD)
        val refresh = mutableStateOf(0)
        val selected = mutableStateOf<Any?>(null)
        val sheet = mutableStateOf(true)
        val keyboard = object : SoftwareKeyboardController {
            override fun show() {}
            override fun hide() {}
        }
        coroutineScope {
            SyroNoDictionaryScreenAction(this, word, shortcut, type, manager, predictionManager, refresh, selected, keyboard, sheet).invoke()
        }
        val added = manager.getAllWords().single { it.word == "syronoword" }
        assertEquals("sw", added.shortCut)
        assertEquals(WordSource.ADDED_FROM_DICTIONARY, added.source)
        assertFalse(sheet.value)
        assertEquals(1, refresh.value)

        selected.value = added
        type.value = BottomSheetType.EDIT
        word.value = TextFieldValue("syronoword2")
        shortcut.value = TextFieldValue("")
        coroutineScope {
            SyroNoDictionaryScreenAction(this, word, shortcut, type, manager, predictionManager, refresh, selected, keyboard, sheet).invoke()
        }
        val words = manager.getAllWords().map { it.word }
        assertTrue("syronoword2" in words)
        assertFalse("syronoword" in words)

        deleteDictionaryItem(manager.getAllWords().single { it.word == "syronoword2" }, manager, refresh)
        assertFalse(manager.getAllWords().any { it.word == "syronoword2" })
    }
}
