/*
 * Renders the options of one survey question inside a column node. The 1-based question number
 * picks the question; AnswerPicker is emitted first, then one OptionCard per option. Selection is
 * read from answersByQuestion, keyed by 0-based index. Each card's click handler is an
 * OptionClickAction kept by the composer and rebuilt only when its inputs change.
 */
package survey

import F5.ComposeNodeSupport
import j0.h0_2
import app.editor.compose.StringFormatter
import app.backup.StringResources

class QuestionOptionsContent(
    val questions: List<Question>,
    val answersByQuestion: t0.t_2<Int, List<String>>,
    val onSelect: (Int, SurveyOption) -> Unit,
    val onNext: (Int, SurveyOption) -> Unit
) : (A.q_2, Int, j0.k, Int) -> Unit {

    override fun invoke(scope: A.q_2, currentQuestionNumber: Int, composer: j0.k, changed: Int) {
        // Number 1 maps to questions[0]. A number of 0 or one past the list makes getOrNull return
        // null, and nothing is emitted.
        val questionIndex = currentQuestionNumber - 1
        val question = questions.getOrNull(questionIndex) ?: return
        // An unanswered question counts as having no selected keys, so no card is marked selected.
        val selectedOptions = answersByQuestion[questionIndex] ?: emptyList()

        // Column node: measure policy, locals and modifier
        val modifier = v0.p_2.a
        val measurePolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
        val composerImpl = composer as j0.o_2
        val compoundKeyHash = composerImpl.P
        val localMap: h0_2 = composerImpl.m()
        val materializedModifier = v0.a_2.c(composer, modifier)
        val nodeFactory = U0.j_2.b
        composerImpl.c0()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.m0()
        }
        j0.b_2.C(U0.j_2.g, composer, measurePolicy)
        j0.b_2.C(U0.j_2.f, composer, localMap)
        val setCompositeKeyHash = U0.j_2.j
        if (composerImpl.O || composerImpl.M() != compoundKeyHash) {
            ComposeNodeSupport.applyCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        j0.b_2.C(U0.j_2.d, composer, materializedModifier)

        // Shifts the incoming flags down for the children: changed 0x30 gives 0x30 shr 3 = 6, and
        // 6 and 0xe = 6.
        val childChanged = changed shr 3 and 0xe
        AnswerPicker(currentQuestionNumber, question, composer, childChanged)

        // Only multi-select questions can reach the limit. With maxSelections 2 and two keys
        // selected, every unselected card is disabled and the two selected ones stay enabled.
        val shouldDisable = question.multiSelect && selectedOptions.size >= question.maxSelections

        composerImpl.Y(1459284829)
        question.options.forEachIndexed { index, option ->
            val isSelected = selectedOptions.contains(option.key)
            val label = option.label
            val isDisabled = shouldDisable && !isSelected
            // The same message is formatted for every option, with maxSelections as its only
            // argument.
            val pickUpToMessage = StringFormatter.format(StringResources.survey_pick_up_to, arrayOf<Any>(question.maxSelections), composer)
            val icon = option.icon

            // Recreate the click handler only when one of its inputs changed
            val inputsChanged = composerImpl.i(question) or composerImpl.g(onSelect) or
                ((changed and 0x70 xor 0x30) > 32 && composerImpl.e(currentQuestionNumber) || (changed and 0x30) == 32) or
                composerImpl.g(option)
            val anyChanged = inputsChanged or composerImpl.g(onNext)
            var onClick = composerImpl.M()
            // A new OptionClickAction is built and stored when any tracked input changed or no
            // handler is cached yet; otherwise the cached one is reused.
            if (anyChanged || onClick == j0.j_2.a) {
                onClick = OptionClickAction(question, onSelect, currentQuestionNumber, option, onNext)
                composerImpl.j0(onClick)
            }

            OptionCard(
                currentQuestionNumber,
                index,
                label,
                isSelected,
                isDisabled,
                pickUpToMessage,
                icon,
                onClick as () -> Unit,
                composer,
                childChanged
            )
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
