/*
 * Holds one of two click actions. The constructor used sets classId, and the inputs are stored in
 * untyped slots that invoke casts back, so a slot only has meaning together with classId. The
 * first action picks a smartbar candidate: it commits the candidate at index in the current list,
 * adds a space, logs the pick and learns words missing from the dictionary for the active subtype.
 * Any exception in that path is reported to Crashlytics. The second action validates a key code
 * typed into the theme editor. It shows an error string for bad or duplicate input; otherwise it
 * swaps the code at index for the new one and dismisses.
 */
package com.syrono.ai.keyboard.ime.smartbar

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.TypingAnalytics
import com.syrono.ai.keyboard.ime.ImeUiMode
import app.handwriting.HandwritingSession
import com.syrono.ai.keyboard.ime.core.Subtype
import com.syrono.ai.keyboard.ime.core.SubtypeManager
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.nlp.EmojiSuggestionCandidate
import com.syrono.ai.keyboard.ime.nlp.NlpManager
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import com.syrono.ai.keyboard.ime.text.key.KeyCode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.ranges.IntProgression

internal class CandidatesRowLambda5 : Function0<Unit> {
    /**
     * 0 for the candidate-pick action, 1 for the key-code editor; invoke branches on it.
     */
    private val classId: Int
    /**
     * In mode 0 this is the position in the candidate list. In mode 1 it is the code being edited,
     * and 0 means there is no existing code to remove.
     */
    private val index: Int
    private val slot0: Any?
    private val slot2: Any?
    private val slot3: Any?
    private val slot4: Any?
    private val slot5: Any?
    private val slot6: Any?
    private val slot7: Any?

    constructor(
        candidate: SuggestionCandidate,
        index: Int,
        scope: CoroutineScope,
        keyboardManager: Lazy<KeyboardManager>,
        candidates: MutableState<List<SuggestionCandidate>>,
        context: Context,
        nlpManager: Lazy<NlpManager>,
        subtypeManager: Lazy<SubtypeManager>,
    ) {
        this.classId = 0
        this.slot0 = candidate
        this.index = index
        this.slot2 = scope
        this.slot3 = keyboardManager
        this.slot4 = candidates
        this.slot5 = context
        this.slot6 = nlpManager
        this.slot7 = subtypeManager
    }

    constructor(
        index: Int,
        slot0: Function0<Unit>,
        slot2: Function1<Int, Boolean>,
        slot3: Function1<Int, Int>,
        slot6: Function1<Int, Int?>,
        slot4: MutableState<String>,
        slot7: MutableState<Int?>,
        slot5: MutableState<Boolean>,
    ) {
        this.classId = 1
        this.index = index
        this.slot0 = slot0
        this.slot2 = slot2
        this.slot3 = slot3
        this.slot6 = slot6
        this.slot4 = slot4
        this.slot7 = slot7
        this.slot5 = slot5
    }

    override fun invoke() {
        if (this.classId != 0) {
            // Surrounding whitespace is dropped before parsing, so " 65 " becomes 65. Non-numeric
            // text gives null and shows the invalid-code error.
            var intOrNull: Int? = ((this.slot4 as MutableState<*>).value as String).trim().toIntOrNull()
            val errorRes = this.slot7 as MutableState<Any>
            val showError = this.slot5 as MutableState<Any>
            if (intOrNull == null) {
                errorRes.value = R.string.settings__theme_editor__code_invalid
                showError.value = true
                return
            }

            val characterCodes: IntProgression = KeyCode.Spec.CHARACTERS
            // A code passes if it lies in either the CHARACTERS or the INTERNAL range, with both
            // bounds inclusive. It is rejected only when it lies outside both.
            if (characterCodes.first > intOrNull.toInt() || intOrNull.toInt() > characterCodes.last) {
                val internalCodes: IntProgression = KeyCode.Spec.INTERNAL
                if (internalCodes.first > intOrNull.toInt() || intOrNull.toInt() > internalCodes.last) {
                    errorRes.value = R.string.settings__theme_editor__code_invalid
                    showError.value = true
                    return
                }
            }

            val dismiss = this.slot0 as Function0<Unit>
            // Entering the current code again just dismisses, skipping the duplicate check and any
            // remove or add.
            if (intOrNull.toInt() == this.index) {
                dismiss.invoke()
                return
            }

            val isCodeTaken = this.slot2 as Function1<Int, Boolean>
            if (isCodeTaken.invoke(intOrNull.toInt())) {
                errorRes.value = R.string.settings__theme_editor__code_already_exists
                showError.value = true
                return
            }

            // The old code is removed before the new one is added, so an edit acts as a replace.
            // With index 0 nothing is removed and the new code is only added.
            if (this.index != 0) {
                val removeCode = this.slot3 as Function1<Int, Int?>
                removeCode.invoke(this.index)
            }

            val addCode = this.slot6 as Function1<Int, Int?>
            addCode.invoke(intOrNull.toInt())

            dismiss.invoke()
            return
        }

        val candidate = this.slot0 as SuggestionCandidate
        val scope = this.slot2 as CoroutineScope
        val nlpManagerLazy = this.slot6 as Lazy<NlpManager>
        val subtypeManagerLazy = this.slot7 as Lazy<SubtypeManager>

        // Failures anywhere in the pick are caught here and sent to Crashlytics instead of
        // reaching the click handler.
        val resultSuccess = runCatching {
            val keyboardManagerLazy = this.slot3 as Lazy<KeyboardManager>

            // An emoji candidate first returns the keyboard to TEXT mode and inserts a space
            // before the usual commit.
            if (candidate is EmojiSuggestionCandidate) {
                keyboardManagerLazy.value.activeState.imeUiMode = ImeUiMode.TEXT
                keyboardManagerLazy.value.handleSpace(null)
            }

            // The candidate is read from the live list when clicked, not captured at construction.
            // An index past the end throws, and that exception is caught and reported.
            val currentCandidate = (this.slot4 as MutableState<List<SuggestionCandidate>>).value[this.index]

            // With pen input, a reading of the written word goes to the handwriting session first, which swaps the word itself.
            if (keyboardManagerLazy.value.editorInstance.isPenInputEnabled() && HandwritingSession.onSuggestionPickedLatin(currentCandidate)) return@runCatching
            // This is reached only when pen input is off or the handwriting session declined the
            // candidate; a space follows the commit.
            keyboardManagerLazy.value.commitCandidate(currentCandidate, true)
            keyboardManagerLazy.value.handleSpace(null)

            TypingAnalytics.selectedSuggestion(currentCandidate.text.toString(), currentCandidate.isPresentInDictionary)

            scope.launch(Dispatchers.IO) {
                // Background follow-up for the selected candidate
            }

            // Words that are not in the dictionary are learned for the active subtype
            if (!currentCandidate.isPresentInDictionary) {
                val nlpManager = nlpManagerLazy.value
                val activeSubtype = subtypeManagerLazy.value.activeSubtypeFlow.value as Subtype
                nlpManager.addSuggestion(currentCandidate, activeSubtype)
            }
        }

        val exception = resultSuccess.exceptionOrNull()
        if (exception != null) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
