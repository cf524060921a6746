/*
 * Handles a tap on a single-select survey option. After a stability check it stores the option as
 * the question's only answer and sends a survey_question_answered analytics event. It then
 * persists the answers through submitAnswersStep and, for the question with id "voice", updates
 * voice prefs. Finally it moves on: question 1 switches the title, animation and completedState,
 * the last question completes the survey, and any other advances the pager by one.
 */
package survey

import A5.AppPrefs
import A5.DatastoreLoadGuard3
import B7.OnboardingPrefs
import j0.U_2
import j0.V0_2
import j0.V_2
import j0.W_2
import j0.b0
import app.analytics2.AnalyticsFacade
import wb.PrefsDelegate
import xb.PrefValue

class SurveyAnswerAction(
    val answersByQuestion: t0.t_2<Int, List<String>>,
    val titleState: W_2<String>,
    val personalLabels: Map<String, String>,
    val animationState: W_2<String>,
    val questionPager: U_2,
    val completedState: W_2<Boolean>,
    val firstStepState: W_2<Boolean>,
    val secondStepState: W_2<Boolean>,
    val scrollState: V_2,
    val questionsState: V0_2<List<Question>>,
    val shuffleOptionsForVoice: Boolean,
    val shuffleOptionsOtherwise: Boolean,
    val voiceServiceProvider: PrefsDelegate,
    val stepsLazy: Lazy<OnboardingPrefs>
) : Function2<Int, SurveyOption, Unit> {

    override fun invoke(questionNumber: Int, option: SurveyOption) {
        // Taps are ignored whenever isStepStable reports false, before any state or analytics is
        // touched.
        if (!isStepStable(questionPager, completedState, firstStepState, secondStepState, scrollState, questionNumber)) {
            return
        }

        val pager = questionPager as b0
        // The pager value is used as a 1-based number: value 3 reads questionsState.value[2].
        val currentQuestionIndex = pager.j() - 1
        val currentQuestion = questionsState.value[currentQuestionIndex]

        // Overwrites any earlier keys, so a single-select answer holds exactly one key.
        answersByQuestion[currentQuestionIndex] = listOf(option.key)

        // position is 1-based; an option not found in the list gives indexOf -1, and so position
        // 0.
        val analyticsData = mutableMapOf<String, Any>(
            "question_number" to pager.j(),
            "question_id" to currentQuestion.id,
            "question_title" to currentQuestion.title,
            "selected_option" to option.label,
            "selected_keys" to option.key,
            "position" to currentQuestion.options.indexOf(option) + 1,
            "option_order" to getOptionOrderKeys(currentQuestion),
            "is_multiselect" to false
        )

        analyticsData["options_shuffled"] = if (currentQuestion.id == "voice") {
            shuffleOptionsForVoice
        } else {
            shuffleOptionsOtherwise
        }

        // Resolved through the delegate on every access
        val appPrefs: AppPrefs by voiceServiceProvider

        if (currentQuestion.id == "voice") {
            // A failed read and a blank language are both logged as "auto".
            val language = runCatching {
                (appPrefs.voice.language as PrefValue<String>).get()
            }.getOrDefault("")
            analyticsData["voice_language"] = if (language.isBlank()) "auto" else language
        }

        AnalyticsFacade.trackEvent("survey_question_answered", analyticsData)

        submitAnswersStep(stepsLazy.value, answersByQuestion)

        if (currentQuestion.id == "voice") {
            val prefs = appPrefs
            val newSelection = option.key

            // Any exception from the pref writes is swallowed, so the navigation below still runs.
            runCatching {
                val voiceEnabled = prefs.voice.enabled
                if (newSelection in VoiceAnswerKeys.enablingKeys()) {
                    // The enabled flag is written only once DatastoreLoadGuard3 reports it loaded;
                    // otherwise the selection leaves it unchanged.
                    if (DatastoreLoadGuard3.allLoaded(arrayOf(voiceEnabled))) {
                        (voiceEnabled as PrefValue<Boolean>).set(true, true)
                    }
                }

                val voiceFailed = prefs.voiceFailure.failed
                val lastFailureTime = prefs.voiceFailure.failedAt
                // Choosing voice_failed resets the failure flag to false and its timestamp to 0.
                if (newSelection == "voice_failed") {
                    if (DatastoreLoadGuard3.allLoaded(arrayOf(voiceFailed, lastFailureTime))) {
                        (voiceFailed as PrefValue<Boolean>).set(false, true)
                        (lastFailureTime as PrefValue<Long>).set(0L, true)
                    }
                }
            }
        }

        val currentQuestionNumber = pager.j()
        // Number 1 is matched before the size check. A survey with one question therefore takes
        // the first branch and never calls completeSurvey here.
        when (currentQuestionNumber) {
            1 -> {
                // Unknown keys fall back to the "personal" label. getValue throws
                // NoSuchElementException if that entry is missing too.
                val personalLabel = personalLabels[option.key]
                    ?: personalLabels.getValue("personal")
                titleState.value = personalLabel
                animationState.value = "typing.json"
                completedState.value = true
            }
            questionsState.value.size -> {
                completeSurvey(answersByQuestion, shuffleOptionsForVoice, shuffleOptionsOtherwise, questionsState, stepsLazy, firstStepState, "single_select")
            }
            else -> {
                pager.k(pager.j() + 1)
            }
        }
    }
}
