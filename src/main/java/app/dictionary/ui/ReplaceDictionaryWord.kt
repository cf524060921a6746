package app.dictionary.ui

import android.content.Context
import android.support.v4.media.session.a_2
import app.autocorrect.PredictionManager
import app.dictionary.UserDictionaryWord
import app.dictionary4.UserDictionaryWordCache
import app.dictionary4.WordRevertCache
import app.userdictionary.ReplaceWordCoroutine
import app.userdictionary.UserDictionaryManager
import dictionary.store.DictionaryStore

/**
 * Updates [wordToReplace] to [newWord] and [shortcut], then refreshes the deletion log and
 * the predictor. Returns true when the new entry is found in the dictionary afterwards.
 */
suspend fun ReplaceDictionaryWord(
	syroNoUserDictionaryManager: UserDictionaryManager,
	wordToReplace: UserDictionaryWord,
	newWord: String,
	shortcut: String?,
	context: Context,
	dictionaryDeletionLog: Lazy<DictionaryStore>,
	predictionManager: PredictionManager
): Boolean {
	// The result of runGuarded is not used; success is decided by looking up the new entry
	// afterwards.
	syroNoUserDictionaryManager.runGuarded(
		"updateWord",
		Unit,
		ReplaceWordCoroutine(
			syroNoUserDictionaryManager,
			wordToReplace.word,
			newWord,
			shortcut,
			null
		))
	val replacementExists = UserDictionaryWordCache.hasMatchingEntry(context, newWord, shortcut)
	val oldNodeWords: List<String>
	if (replacementExists) {
		// When only the shortcut changes, the word stays and must not be marked deleted.
		if (wordToReplace.word != newWord) {
			dictionaryDeletionLog.value.markDeleted(wordToReplace.word)
		}
		// the new word is no longer treated as deleted
		dictionaryDeletionLog.value
			.restoreWords(a_2.d0(newWord))
		dictionaryDeletionLog.value.updateAdded(newWord)
		oldNodeWords = WordRevertCache.alternativesOf(wordToReplace, newWord, shortcut)
	} else if (!UserDictionaryWordCache.isWordInDatabase(context, wordToReplace.word)) {
		// the old word is gone, so its words are removed
		oldNodeWords = WordRevertCache.rowWords(wordToReplace)
	} else {
		// The update did not land and the old word is still stored, so nothing is removed.
		oldNodeWords = emptyList()
	}
	// the new word and a non-blank shortcut are added only when the update landed
	val newNodeWords = if (replacementExists) {
		// For shortcut " " this gives only newWord, because a blank shortcut is not added.
		listOfNotNull(newWord, shortcut?.takeIf { it.isNotBlank() })
	} else {
		emptyList()
	}
	// The word lists are updated before reRead is called on the predictor.
	WordRevertCache.updateWords(oldNodeWords, newNodeWords)

	WordRevertCache.reRead(predictionManager)
	return replacementExists
}
