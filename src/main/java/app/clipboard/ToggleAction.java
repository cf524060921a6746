/*
 * Applies one of a few updates to two MutableState objects when invoked, with the update chosen by
 * index. Most indices set flagState to FALSE and valueState to TRUE. Indices 7 and 9 store other
 * values, and the default flips valueState and logs a retry event.
 */
package app.clipboard;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import Kb.v_2;

import androidx.compose.runtime.MutableState;

import app.cloudsync.SyncState;

import app.analytics.Analytics;

import app.analytics2.AnalyticsFacade;

import app.util.ContextUtils;

public final class ToggleAction implements Function0 {
    public final int index;
    public final MutableState flagState;
    public final MutableState valueState;

    public ToggleAction(MutableState mutableState, MutableState mutableState2, int i) {
        this.index = i;
        this.flagState = mutableState;
        this.valueState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 6 and 8 run identical code: flagState becomes FALSE, then valueState
        // becomes TRUE.
        switch (this.index) {
            case 0:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                // Index 7, which the default branch of SettingsSection uses, clears flagState
                // through ContextUtils.setBooleanState and stores v_2.a, so valueState need not
                // hold a Boolean for this index.
                ContextUtils.setBooleanState(this.flagState, false);
                this.valueState.setValue(v_2.a);
                return Unit.INSTANCE;
            case 8:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                this.flagState.setValue(Boolean.FALSE);
                // Stores the SyncState.CHOOSE constant rather than a Boolean.
                this.valueState.setValue(SyncState.CHOOSE);
                return Unit.INSTANCE;
            default:
                this.flagState.setValue(Boolean.FALSE);
                // Stores the negation of valueState's current value, so FALSE becomes TRUE;
                // valueState must hold a non-null Boolean, or the cast or unboxing throws.
                this.valueState.setValue(Boolean.valueOf(!((Boolean) this.valueState.getValue()).booleanValue()));
                // The event is logged with source error only after both state writes have been
                // made.
                Analytics.logEventWithParam("source", "error", AnalyticsFacade.INSTANCE, "clicked_retry_on_lanlatec");
                return Unit.INSTANCE;
        }
    }
}
