/*
 * Watches the navigation back stack and asks KeyboardEntryState, using the list of entry ids,
 * whether the session should return to the host. When it should, the collector sends the
 * activity's task to the back. If that move fails or the activity is in multi-window mode, it also
 * launches a refresh coroutine in scope.
 */
package app.navigation;

import com.syrono.ai.keyboard.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class BackStackCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    final MainActivity activity;
    final kotlinx.coroutines.CoroutineScope scope;
    public BackStackCollector(MainActivity mainActivity, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.activity = mainActivity;
        this.scope = coroutineScope;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // Each emitted value is cast to a List of back stack entries; only their ids are passed
        // on, in stack order.
        Iterable<androidx.navigation.NavBackStackEntry> entries = (List) value;
        KeyboardEntryState keyboardEntryState = KeyboardEntryState.INSTANCE;
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (androidx.navigation.NavBackStackEntry backStackEntry : entries) {
            arrayList.add(backStackEntry.getId());
        }
        keyboardEntryState.getClass();
        if (keyboardEntryState.resolveEntryExit(arrayList) == SessionExitPolicy.RETURN_TO_HOST) {
            boolean movedToBack = this.activity.moveTaskToBack(true);
            boolean inMultiWindowMode = this.activity.isInMultiWindowMode();
            // The refresh runs when moveTaskToBack returns false or multi-window mode is on, and
            // both flags are handed to the lambda.
            if (!movedToBack || inMultiWindowMode) {
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MultiWindowRefreshSuspendLambda(movedToBack, inMultiWindowMode, this.activity, null));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
