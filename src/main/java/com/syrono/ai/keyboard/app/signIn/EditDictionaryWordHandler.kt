/*
 * Opens the edit-word sheet for a tapped dictionary entry. It sets the sheet type, stores the word
 * and fills both text fields from it. It raises the first flag, logs an analytics event and raises
 * the second flag last. The argument must be a UserDictionaryWord, or the cast throws.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import co.syrono.keyboard.predictionengine.database.UserDictionaryWord
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.dictionary.BottomSheetType

class EditDictionaryWordHandler(
    private val sheetType: MutableState<Any?>,
    private val selectedWord: MutableState<Any?>,
    private val wordField: MutableState<Any?>,
    private val shortcutField: MutableState<Any?>,
    private val flag1: MutableState<Any?>,
    private val flag2: MutableState<Any?>
) : (Any?) -> Unit {
    override fun invoke(word: Any?) {
        sheetType.value = BottomSheetType.EDIT_WORD
        selectedWord.value = word as UserDictionaryWord
        val wordString = word.word
        wordField.value = TextFieldValue(wordString)
        // A null shortcut becomes an empty field, but "has_shortcut" checks for null. So a null
        // shortcut gives "" and false, while a stored "" gives "" and true.
        val shortcut = word.shortCut ?: ""
        shortcutField.value = TextFieldValue(shortcut)
        flag1.value = true
        Analytics.track(
            "dictionary_edit_word_clicked",
            mapOf(
                "word" to wordString,
                "has_shortcut" to (word.shortCut != null),
                "source" to word.source.name.lowercase(),
            )
        )
        flag2.value = true
    }
}
