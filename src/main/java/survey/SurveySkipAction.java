/*
 * Deferred answer handler that carries an explicit index with the full survey screen state, and
 * forwards everything to SurveyScreensKt.handleAnswer when invoked. Its constructor takes
 * arguments in exactly handleAnswer's order, so a call site can capture a handleAnswer call
 * unchanged and run it later.
 */
package survey;

import functions.Function0;

import kotlin.Lazy;
import kotlin.Unit;

import runtime.IntState;
import runtime.MutableState;
import runtime.State;

import snapshots.SnapshotStateList;

public final class SurveySkipAction implements Function0 {
    /**
     * Answer index passed as the first argument to handleAnswer; this class does not compare it
     * with the state list size.
     */
    public final int index;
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
    public final Lazy lazyValue;

    /**
     * Only references are stored. The states, list and Lazy are shared with the screen, so changes
     * made before invoke are visible to handleAnswer.
     */
    public SurveySkipAction(int i, Lazy lazy, IntState intState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, State state, String str, String str2, String str3, String str4, SnapshotStateList snapshotStateList, boolean z, boolean z2) {
        this.index = i;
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
        int i = this.index;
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
        Lazy lazy = this.lazyValue;
        // Each invoke repeats the same call with the same references, so running it twice calls
        // handleAnswer twice with this index.
        SurveyScreensKt.handleAnswer(i, lazy, intState, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, state, str, str2, str3, str4, snapshotStateList, z, z2);
        return Unit.INSTANCE;
    }
}
