/*
 * Holds one observable expanded flag, starting false, in Compose snapshot state. Composables that
 * read getExpanded recompose when setExpanded changes it.
 */
package app.ui.compose;

public final class ExpandableState {
    /**
     * With structural equality, setting the value already held is not treated as a change and
     * triggers no recomposition.
     */
    private final androidx.compose.runtime.MutableState<Boolean> expandedState =
            androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());

    public final boolean getExpanded() {
        return (Boolean) this.expandedState.getValue();
    }

    public final void setExpanded(boolean expanded) {
        this.expandedState.setValue(Boolean.valueOf(expanded));
    }
}
