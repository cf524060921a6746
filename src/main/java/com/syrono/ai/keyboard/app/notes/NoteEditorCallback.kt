/*
 * Single-argument callback whose loosely typed fields mean different things depending on classId,
 * so each branch casts them to the types it needs. Branch 0 records an undo point, hands the new
 * text to onContentChanged, clears loading and refocuses the editor. The other branch stores a
 * survey answer, logs it, and then sets the follow-up text, completes the survey or advances the
 * question.
 */
package com.syrono.ai.keyboard.app.notes

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.survey.Question
import com.syrono.ai.keyboard.app.survey.persistSurveyAnswers
import com.syrono.ai.keyboard.lib.util.TextHistoryManager
import com.syrono.ai.keyboard.usecases.OnBoardingPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every field is nullable and untyped. A cast to the wrong type throws ClassCastException, and a
 * null reached through !! throws NullPointerException, so callers must fill the fields their
 * classId branch reads.
 */
class NoteEditorCallback(
    private val classId: Int,
    private val scope: Any?,
    private val textState: MutableState<Any?>?,
    private val undoManager: Any?,
    private val typingState: MutableState<Any?>?,
    private val savedState: MutableState<Any?>?,
    private val context: Context?,
    private val choices: Any?,
    private val stateA: Any?,
    private val stateB: Any?,
    private val stateC: Any?,
    private val stateD: Any?,
    private val stateE: Any?,
    private val historyManager: Any?,
    private val stateF: Any?,
    private val stateG: Any?,
    private val lazy: Lazy<*>?,
    private val loadingState: Any?,
    private val requester: Any?,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // classId 0 applies AI-generated text to the note; any other id answers a survey question
        when (classId) {
            0 -> {
                val s = o as String
                val currentValue = textState!!.value as TextFieldValue
                val undoRedoManager = undoManager as UndoRedoManager
                // The text as it stands before the generated result is passed to
                // saveStateIfNeeded, tagged "ai". This has to come before onContentChanged
                // replaces the content.
                saveStateIfNeeded(undoRedoManager, typingState, savedState, currentValue, "ai")

                // The new value carries no selection, so the cursor starts at index 0 rather than
                // at the end of the inserted text.
                val newContent = TextFieldValue(s)
                val prefsSet = choices as Set<*>
                val coroutineScope = scope as CoroutineScope
                
                onContentChanged(
                    context, prefsSet, stateA as MutableState<Any?>, textState, undoRedoManager,
                    typingState, savedState, stateB as MutableState<Any?>, stateC as MutableState<Any?>, stateD as MutableState<Any?>,
                    coroutineScope, stateE as MutableState<Any?>, historyManager as TextHistoryManager, stateF as MutableState<Any?>, stateG as MutableState<Any?>, lazy,
                    newContent
                )

                (loadingState as MutableState<Any?>).value = false
                // Focus is requested in a new coroutine, so it happens after onContentChanged and
                // the loading reset.
                coroutineScope.launch {
                    requestFocusAfterEdit(requester as FocusRequester)
                }
            }
            else -> {
                val s = o as String
                val qState = scope as SnapshotStateMap<Int, Set<String>>
                // The int state holds a 1-based question number, so for question 3 the answer is
                // stored at map key 2, replacing any earlier answer with a one-element set.
                val qIndex = (historyManager as ParcelableSnapshotMutableIntState).value - 1
                val qState2 = historyManager as ParcelableSnapshotMutableIntState
                qState[qIndex] = setOf(s)

                Analytics.track(
                    "survey_question_answered",
                    mapOf(
                        "question_number" to qState2.value,
                        "question_title" to (((requester as State<*>).value as List<*>)[qIndex] as Question).title,
                        "selected_option" to s,
                        "is_multiselect" to false
                    )
                )

                // Branches are tried in order, so with a one-question list the value 1 takes the
                // first branch and the completion branch is never reached.
                when (qState2.value) {
                    1 -> {
                        // The answer is compared by equality with stateB, stateD, stateF and
                        // loadingState in turn, and the string paired with the first match becomes
                        // the text; an unmatched answer uses choices.
                        textState!!.value = when (s) {
                            stateB -> stateC as String
                            stateD -> stateE as String
                            stateF -> stateG as String
                            loadingState -> undoManager as String
                            else -> choices as String
                        }
                        typingState!!.value = "typing.json"
                        savedState!!.value = true
                    }
                    ((requester as State<*>).value as List<*>).size -> {
                        Analytics.track(
                            "survey_completed",
                            mapOf("completion_method" to "single_select", "total_questions" to ((requester as State<*>).value as List<*>).size)
                        )
                        // Completion persists all answers and then sets stateA to true, without
                        // advancing the question number.
                        persistSurveyAnswers(context!!, (lazy!! as Lazy<*>).value as OnBoardingPreference, qState)
                        (stateA!! as MutableState<Any?>).value = true
                    }
                    else -> {
                        // Any other question moves the number forward by one, which also moves the
                        // map key used for the next answer.
                        qState2.value = qState2.value + 1
                    }
                }
            }
        }
    }
}
