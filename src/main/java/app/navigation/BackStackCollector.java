package app.navigation;

import com.syrono.ai.keyboard.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the back stack and sends the task to the background when KeyboardEntryState resolves the
 * current entry ids to RETURN_TO_HOST.
 */
public final class BackStackCollector implements app.flow2.FlowCollector {
    final MainActivity activity;
    final coroutines.CoroutineScope scope;
    public BackStackCollector(MainActivity mainActivity, coroutines.CoroutineScope coroutineScope) {
        this.activity = mainActivity;
        this.scope = coroutineScope;
    }

    @Override
    public final Object emit(Object value, continuation.Continuation9 continuation) {
        Iterable iterable = (List) value;
        KeyboardEntryState keyboardEntryState = KeyboardEntryState.INSTANCE;
        Iterable<app.nav.BackStackEntry> entries = iterable;
        // Only entry ids are passed on, kept in back-stack order.
        ArrayList arrayList = new ArrayList(collections.CollectionMapper.sizeOrDefault(entries, 10));
        for (app.nav.BackStackEntry backStackEntry : entries) {
            arrayList.add(backStackEntry.id);
        }
        keyboardEntryState.getClass();
        if (KeyboardEntryState.resolveEntryExit(arrayList) == SessionExitPolicy.RETURN_TO_HOST) {
            boolean movedToBack = this.activity.moveTaskToBack(true);
            boolean inMultiWindowMode = this.activity.isInMultiWindowMode();
            // A follow-up coroutine runs when moving the task back failed or when the activity is
            // in multi-window mode, and it receives both flags.
            if (!movedToBack || inMultiWindowMode) {
                coroutines.CoroutineUtils.launch(this.scope, null, null, new MultiWindowRefreshSuspendLambda(movedToBack, inMultiWindowMode, this.activity, null), 3);
            }
        }
        return core.Unit.INSTANCE;
    }
}
