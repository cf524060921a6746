/*
 * Two Compose snapshot-state booleans, checking and finished, both starting false, so composables
 * that read them recompose when they change.
 */
package app.signin;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class AuthStateFlags {

    private final MutableState checkingState;
    private final MutableState finishedState;

    public AuthStateFlags() {
        // With structuralEqualityPolicy, writing a value equal to the current one does not notify
        // readers.
        this.checkingState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        this.finishedState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Completion only goes one way: finished becomes true, checking is cleared, then
     * AuthLinkHandler.clearPending runs. Nothing here sets finished back to false.
     */
    public final void finish() {
        finishedState.setValue(true);
        setChecking(false);
        AuthLinkHandler.INSTANCE.getClass();
        AuthLinkHandler.clearPending();
    }

    public final boolean getChecking() {
        return ((Boolean) checkingState.getValue()).booleanValue();
    }

    public final boolean getFinished() {
        return ((Boolean) finishedState.getValue()).booleanValue();
    }

    public final void setChecking(boolean checking) {
        checkingState.setValue(checking);
    }
}
