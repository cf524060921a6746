/*
 * Adds a word and optional shortcut to the user dictionary, then reports the outcome to the UI,
 * analytics and the predictor. The database work returns one of three results: null for a
 * duplicate, false when the insert did not land, and true when it did. The sheet is closed on the
 * main thread before the insert, and only if it still shows this lookup. The finally block clears
 * addLookupInFlight on every path.
 */
package app.dictionary.ui

import Kc.e_2
import android.content.Context
import android.support.v4.media.session.a_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.analytics2.AnalyticsFacade
import app.autocorrect.PredictionManager
import com.syrono.ai.keyboard.R
import app.compose.util.AppHelpers
import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import app.dictionary4.UserDictionaryWordCache
import app.dictionary4.WordRevertCache
import app.holder.UiHelpers
import dictionary.store.DictionaryStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun AddWordAndReport(
	dictionaryCoroutineScope: CoroutineScope,
	selectedWord: String,
	shortcut: String?,
	context: Context,
	dictionaryDeletionLog: Lazy<DictionaryStore>,
	addLookupInFlight: MutableState<Boolean>,
	lookupSheetGeneration: Int,
	sheetOpenCount: MutableIntState,
	showBottomSheet: MutableState<Boolean>,
	wordText: MutableState<String>,
	shortcutText: MutableState<String>,
	keyboardController: SoftwareKeyboardController?,
	wordAlreadyAdded: MutableState<Boolean>,
	selectedWord2: MutableState<UserDictionaryWord?>,
	predictionManager: PredictionManager,
	refreshKey: MutableState<Int>
) {
	var addedToDatabase = false
	try {
		// database work runs on the IO dispatcher and is not cancelled with the caller
		val acceptedWord = withContext(Dispatchers.IO + NonCancellable) {
			// A dictionary entry for the word counts as a duplicate unless a different
			// non-blank shortcut was given.
			val sameWord = UserDictionaryWordCache.getDictionaryEntry(context, selectedWord)
			// Example: if "hello" already came from the dictionary with shortcut "hi", adding it
			// with a null, blank or "hi" shortcut counts as a duplicate, but "hey" goes on to the
			// insert.
			if (sameWord != null
				&& sameWord.source == WordSource.ADDED_FROM_DICTIONARY
				&& UserDictionaryWordCache.nonBlankOrNull(shortcut).let {
					it == null || it == UserDictionaryWordCache.nonBlankOrNull(sameWord.shortCut)
				}
			) {
				return@withContext null
			}

			// close the form on the main thread if the sheet still shows this word
			withContext(Dispatchers.Main) {
				addLookupInFlight.value = false
				// The form is reset before the insert runs, so a later failure is reported only by
				// the toast and not in the sheet.
				if (dictionaryCoroutineScope.isActive
					&& AppHelpers.isSameLookupWord(
						lookupSheetGeneration, selectedWord, shortcut, sheetOpenCount,
						showBottomSheet, wordText, shortcutText)) {
					AppHelpers.resetWordForm(
						keyboardController, showBottomSheet, wordText, shortcutText,
						wordAlreadyAdded, selectedWord2)
				}
			}

			// A null row becomes false, which the code below turns into the failed event and the
			// error toast.
			val wordWithoutShortcut = UserDictionaryWordCache.insertWordIfAbsent(context, selectedWord, shortcut)
			if (wordWithoutShortcut == null) {
				e_2.a.o("dictionary add of a word did not land")
				return@withContext false
			}
			// pass the added word on to the predictor
			WordRevertCache.reReadSuspending {
				// The predictor gets the shortcut from the inserted row rather than the shortcut
				// argument.
				predictionManager.addWordToDictionary(selectedWord, wordWithoutShortcut.shortcut)
			}
			dictionaryDeletionLog.value.restoreWords(a_2.d0(selectedWord))
			dictionaryDeletionLog.value.updateAdded(selectedWord)
			true
		}
		addLookupInFlight.value = false
		// Null means a duplicate: the form stays open, the notice is shown and no refresh happens.
		if (acceptedWord == null) {
			// only the current sheet can show the notice
			if (AppHelpers.isSameLookupWord(
					lookupSheetGeneration, selectedWord, shortcut, sheetOpenCount,
					showBottomSheet, wordText, shortcutText)) {
				wordAlreadyAdded.value = true
			}

			AnalyticsFacade.trackEvent(
				"dictionary_word_add_duplicate",
				mapOf("word_length" to selectedWord.length))
			return
		}
		addedToDatabase = acceptedWord
		val addEventMetadata = mapOf<String, Any?>(
			"has_shortcut" to (shortcut != null),
			"shortcut_length" to (shortcut?.length ?: 0),
			"word_length" to selectedWord.length)
		if (addedToDatabase) {
			AnalyticsFacade.trackEvent("dictionary_word_added", addEventMetadata)
		} else {
			AnalyticsFacade.trackEvent("dictionary_word_add_failed", addEventMetadata)
			UiHelpers.makeToastFromResource(
				context,
				R.string.error__snackbar_message)
		}

		// refreshKey is bumped after both a success and a failure, so anything that observes it
		// reads the list again.
		AppHelpers.incrementState(refreshKey)
	} finally {
		// the pending add flag is cleared even when the add throws
		addLookupInFlight.value = false
	}
}
