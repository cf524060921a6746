/*
 * Handles the survey skip button. It logs a survey_skipped analytics event describing where the
 * user left, marks onboarding complete, then calls onSkipped. The step counter, interstitial flag
 * and question list are read at invoke time, so the event reflects the screen when the button is
 * pressed.
 */
package survey;

import app.analytics2.AnalyticsFacade;
import app.signin.OnboardingPrefs;

import collections.CollectionUtils;
import collections.MapUtils;

import functions.Function0;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

import runtime.IntState;
import runtime.MutableState;
import runtime.SnapshotMutableIntState;
import runtime.State;

import java.util.List;
import java.util.Map;

public final class SurveySkipEvent implements Function0 {
    public final int totalSteps;
    public final Function0 onSkipped;
    public final IntState stepState;
    public final MutableState interstitialState;
    public final State questionsState;
    public final Lazy onboardingPrefs;

    public SurveySkipEvent(int i, Function0 function0, IntState intState, MutableState mutableState, State state, Lazy lazy) {
        this.totalSteps = i;
        this.onSkipped = function0;
        this.stepState = intState;
        this.interstitialState = mutableState;
        this.questionsState = state;
        this.onboardingPrefs = lazy;
    }

    @Override // functions.Function0
    public Object invoke() {
        AnalyticsFacade.INSTANCE.getClass();
        Pair pair = new Pair("method", "skip_button");
        // The IntState must be a SnapshotMutableIntState, or this cast throws before anything is
        // logged.
        SnapshotMutableIntState intState = (SnapshotMutableIntState) this.stepState;
        Pair pair2 = new Pair("current_step", intState.getIntValue());
        // question_id is intro at step 0 and interstitial while the interstitial flag is set.
        // Otherwise it is the id of the question at step-1, or an empty string when no question
        // comes back or its id is null.
        String str = "";
        if (intState.getIntValue() != 0) {
            if (((Boolean) this.interstitialState.getValue()).booleanValue()) {
                str = "interstitial";
            } else {
                Question question = (Question) CollectionUtils.getOrNull(intState.getIntValue() + -1, (List) this.questionsState.getValue());
                if (question != null) {
                    String id = question.getId();
                    if (id == null) {
                        id = "";
                    }
                    str = id;
                }
            }
        } else {
            str = "intro";
        }
        Pair pair3 = new Pair("question_id", str);
        int i = this.totalSteps;
        // completion_percentage truncates step/total*100 computed in float; step 3 of 8 gives
        // 37.5, stored as 37.
        Map map = MapUtils.mapOf(new Pair[]{pair, pair2, pair3, new Pair("total_steps", Integer.valueOf(i)), new Pair("completion_percentage", Integer.valueOf((int) ((float) intState.getIntValue() / i * 100)))});
        AnalyticsFacade.trackEvent("survey_skipped", map);
        ((OnboardingPrefs) this.onboardingPrefs.getValue()).markOnboardingCompleted();
        this.onSkipped.invoke();
        return Unit.INSTANCE;
    }
}
