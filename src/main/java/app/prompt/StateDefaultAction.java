/*
 * Each call returns a new value chosen by kind. Kinds 0 and 6 make a state holding null. Kinds 2
 * and 5, and the default, make a false state. Kind 3 makes an empty-string state, and kind 4 makes
 * a state holding an empty InputState. Kinds 1 and 7 instead log a screen-view event and return
 * Unit, so callers must use the kind whose result type they expect.
 */
package app.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.analytics2.AnalyticsFacade;
import androidx.compose.runtime.SnapshotStateKt;
import input.InputState;

public final class StateDefaultAction implements Function0 {
    public final int kind;

    public StateDefaultAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // The state's type comes only from how the caller casts it, since the initial
                // value null fixes nothing.
                return SnapshotStateKt.mutableStateOf(null);
            case 1: {
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("viewed_add_ai_task_screen", null);
                return Unit.INSTANCE;
            }
            case 2:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE);
            case 3:
                return SnapshotStateKt.mutableStateOf("");
            case 4:
                InputState inputState = new InputState("", 0L, 6);
                return SnapshotStateKt.mutableStateOf(inputState);
            case 5:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE);
            case 6:
                return SnapshotStateKt.mutableStateOf(null);
            case 7: {
                {
                    AnalyticsFacade.INSTANCE.getClass();
                    AnalyticsFacade.trackEvent("viewed_ai_task_screen", null);
                    return Unit.INSTANCE;
                }

            }
            default:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE);

        }
    }
}
