/*
 * Renders the add-or-edit word sheet by reading the current values of the caller's state holders
 * and passing them to WordEditorSheet, along with callbacks built from those same holders. The
 * callbacks receive the MutableState objects themselves, not their values, so they can write back
 * into the states that drive this composable. Wrapping everything in key(keyState.value) ties each
 * remembered callback to one key value: when the key changes, the whole block is composed fresh.
 */
package app.dictionary.ui

import A0.v_2
import V0.W0
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.R
import app.common.StateCallback
import app.components.StateValueCallback
import app.dictionary.components.WordEditorSheet
import app.prefs.PreferenceStore
import app.service.WordService
import app.store.WordStore
import j0.U_2
import kotlinx.coroutines.CoroutineScope

/** Content of the bottom sheet used to add or edit a dictionary word, keyed by [keyState]. */
@Composable
internal fun ColumnScope.WordSheetContent(
	wordState: MutableState<TextFieldValue>,
	alreadyAddedState: MutableState<Boolean>,
	secondaryTextState: MutableState<TextFieldValue>,
	modeState: MutableState<WordSheetMode>,
	wordStore: WordStore,
	context: Context,
	firstExtraState: MutableState<*>,
	keyState: MutableState<String>,
	controller: W0,
	scope: CoroutineScope,
	preferenceStore: PreferenceStore,
	managerLazy: Lazy<*>,
	wordService: WordService,
	focusRequester: v_2,
	secondFlagState: MutableState<Boolean>,
	firstFlagState: MutableState<Boolean>,
	secondExtraState: MutableState<*>,
	thirdExtraState: MutableState<*>,
	intState: U_2,
	fourthExtraState: MutableState<*>
) {
	// A new key value discards everything remembered below, including callbacks whose remember
	// keys did not change.
	key(keyState.value) {
		val mode = modeState.value
		val word = wordState.value
		val secondaryText = secondaryTextState.value
		// The error text exists only while alreadyAddedState is true. Otherwise null is passed
		// through to the sheet.
		val errorText = if (alreadyAddedState.value) {
			stringResource(R.string.dictionary_word_already_added)
		} else {
			null
		}
		val firstFlag = firstFlagState.value
		val secondFlag = secondFlagState.value
		// Remember is keyed on the state objects, not their values, so typing does not rebuild the
		// callbacks. Both text callbacks share alreadyAddedState and differ only in the final
		// argument.
		val onWordChange = remember(wordState, alreadyAddedState) {
			TextStateCallback(wordState, alreadyAddedState, 1)
		}
		val onSecondaryTextChange = remember(secondaryTextState, alreadyAddedState) {
			TextStateCallback(secondaryTextState, alreadyAddedState, 2)
		}
		// The callback is rebuilt only when a listed object or the key value changes. The other
		// states passed to the constructor stay the ones captured when the callback was first
		// built.
		val onSubmit = remember(
			wordState, secondaryTextState, modeState, wordStore, context, firstExtraState,
			alreadyAddedState, keyState, controller, scope, preferenceStore, managerLazy, wordService
		) {
			SubmitWordCallback(
				scope, wordStore, wordState, secondaryTextState, modeState, context, secondExtraState,
				controller, firstExtraState, alreadyAddedState, keyState, thirdExtraState, intState,
				managerLazy, preferenceStore, fourthExtraState, wordService
			)
		}
		// As with onSubmit, the extra and fourth states are passed in but are not remember keys.
		val onSecondaryAction = remember(
			wordStore, context, firstExtraState, wordState, secondaryTextState, alreadyAddedState,
			keyState, controller, scope, wordService, managerLazy
		) {
			SecondaryWordCallback(
				wordStore, context, secondExtraState, controller, firstExtraState, wordState,
				secondaryTextState, alreadyAddedState, keyState, scope, wordService, managerLazy,
				fourthExtraState
			)
		}
		val onFieldsAction = remember(
			firstExtraState, wordState, secondaryTextState, alreadyAddedState, keyState, controller
		) {
			SheetFieldsCallback(
				controller, firstExtraState, wordState, secondaryTextState, alreadyAddedState, keyState, 1
			)
		}
		// With no keys, this callback is built once for each key value and then reused.
		val onFirstFlagAction = remember { StateCallback(14, firstFlagState) }
		val onSecondFlagChange = remember(secondFlagState) { StateValueCallback(6, secondFlagState) }
		// The arguments are positional, so their order must match WordEditorSheet's parameter
		// order exactly.
		WordEditorSheet(
			mode,
			word,
			onWordChange,
			secondaryText,
			onSecondaryTextChange,
			onSubmit,
			errorText,
			onSecondaryAction,
			onFieldsAction,
			focusRequester,
			firstFlag,
			onFirstFlagAction,
			secondFlag,
			onSecondFlagChange
		)
	}
}
