/*
 * Deferred answer handler that captures the survey screen state and, when invoked, calls
 * SurveyScreensKt.handleAnswer with a fixed index of 0. The state holders are shared references,
 * so handleAnswer sees their values at invoke time, not values copied at construction.
 */
package survey;

import functions.Function0;

import kotlin.Lazy;
import kotlin.Unit;

import runtime.IntState;
import runtime.MutableState;
import runtime.State;

import snapshots.SnapshotStateList;

public final class SurveyScreenAction implements Function0 {
    public final SnapshotStateList stateList;
    public final MutableState firstState;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final MutableState secondState;
    public final IntState stepState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final State listState;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * Passed through without being resolved here.
     */
    public final Lazy lazyValue;

    /**
     * This parameter order differs from handleAnswer's. Invoke reorders them: lazyValue, stepState
     * and the five MutableStates go first, then listState, the four texts, the state list and the
     * two flags.
     */
    public SurveyScreenAction(SnapshotStateList snapshotStateList, MutableState mutableState, String str, String str2, String str3, String str4, MutableState mutableState2, IntState intState, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, State state, boolean z, boolean z2, Lazy lazy) {
        this.stateList = snapshotStateList;
        this.firstState = mutableState;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.fourthText = str4;
        this.secondState = mutableState2;
        this.stepState = intState;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
        this.listState = state;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.lazyValue = lazy;
    }

    @Override // functions.Function0
    public Object invoke() {
        SnapshotStateList snapshotStateList = this.stateList;
        MutableState mutableState = this.firstState;
        String str = this.firstText;
        String str2 = this.secondText;
        String str3 = this.thirdText;
        String str4 = this.fourthText;
        MutableState mutableState2 = this.secondState;
        IntState intState = this.stepState;
        MutableState mutableState3 = this.thirdState;
        MutableState mutableState4 = this.fourthState;
        MutableState mutableState5 = this.fifthState;
        State state = this.listState;
        boolean z = this.firstFlag;
        boolean z2 = this.secondFlag;
        // Index 0 is fixed in code; SurveySkipAction is the variant that carries its own index.
        SurveyScreensKt.handleAnswer(0, this.lazyValue, intState, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, state, str, str2, str3, str4, snapshotStateList, z, z2);
        return Unit.INSTANCE;
    }
}
