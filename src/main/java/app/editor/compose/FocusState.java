/*
 * Pairs a FocusRequester with a visibility flag kept in Compose snapshot state, starting at false.
 * Because structural equality is used, setting the same value again is not recorded as a change.
 * Composables that read isVisible recompose when the flag flips.
 */
package app.editor.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.focus.FocusRequester;

public final class FocusState {
    private final FocusRequester focusRequester = new FocusRequester();
    private final MutableState<Boolean> isVisibleState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public final FocusRequester getFocusRequester() {
        return this.focusRequester;
    }

    public final boolean isVisible() {
        return this.isVisibleState.getValue().booleanValue();
    }

    public final void setVisible(boolean visible) {
        this.isVisibleState.setValue(Boolean.valueOf(visible));
    }
}
