/*
 * Click handler for one survey option. It works out the new selection for the current question and
 * stores it in the shared map. It then logs an analytics event describing what happened. Nothing
 * changes if `canToggleOption` rejects the click.
 */
package app.rennebex

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.analytics2.AnalyticsFacade
import survey.Question
import survey.SurveyOption
import app.survey.canToggleOption
import app.survey.optionOrder

class SurveyOptionToggle(
        val optionsState: SnapshotStateMap<Int, List<String>>,
        val questionState: MutableIntState,
        val answerState: MutableState<*>,
        val optionsState2: MutableState<*>,
        val progressState: MutableState<*>,
        val optionMatchResult: j0.V_2,
        val optionsState1: State<List<Question>>,
        val shuffleEnabled: Boolean,
        val optionsShuffledDefault: Boolean
) : (Int, SurveyOption) -> Unit {

    override fun invoke(optionIndex: Int, option: SurveyOption) {
        if (!canToggleOption(questionState, answerState, optionsState2, progressState, optionMatchResult, optionIndex)) return

        // `questionState` is 1-based. For example, a value of 2 selects index 1 in both the
        // question list and the selection map.
        val questionIndex = questionState.intValue - 1
        val question = optionsState1.value[questionIndex]

        var current = optionsState[questionIndex] ?: emptyList()
        val contains = current.contains(option.key)

        // There are three cases. Tapping a selected key removes it. An exclusive option replaces
        // every selection. A regular option is appended after exclusive keys are removed. For
        // example, with "none" marked exclusive, a current selection of [none] becomes [a] after
        // tapping "a".
        val item: List<String> = if (contains) {
            current - option.key
        } else if (option.exclusive) {
            listOf(option.key)
        } else {
            // Exclusive options are dropped when a regular option is added.
            val list = mutableListOf<String>()
            for (selected in current) {
                val selectedOption = question.options.firstOrNull { it.key == selected }
                // Stored keys with no matching option in the question are kept rather than
                // dropped.
                if (selectedOption == null || !selectedOption.exclusive) {
                    list.add(selected)
                }
            }
            list + option.key
        }

        // The cap applies only to additions, so deselecting is never blocked. With `maxSelections`
        // 2 and [a,b] selected, adding c gives a size of 3, so the selection stays [a,b].
        val blocked = !contains && item.size > question.maxSelections
        if (!blocked) {
            current = item
        }
        // This write happens even when the selection is blocked or unchanged, which creates an
        // empty entry for a question seen for the first time.
        optionsState[questionIndex] = current

        // `selected_after` reflects the stored result, so a blocked click logs the unchanged
        // selection. `position` is 1-based and becomes 0 if the option is not in the question's
        // list.
        AnalyticsFacade.logEvent(
                "survey_option_toggled",
                mapOf(
                        "question_number" to questionState.intValue,
                        "question_id" to question.id,
                        "question_title" to question.title,
                        "option" to option.label,
                        "option_key" to option.key,
                        "position" to question.options.indexOf(option) + 1,
                        "option_order" to optionOrder(question),
                        "selected_after" to current.joinToString(","),
                        "options_shuffled" to
                                if (question.id == "voice") shuffleEnabled else optionsShuffledDefault,
                        "action" to
                                if (blocked) "blocked_cap" else if (contains) "deselected" else "selected"
                )
        )
    }
}
