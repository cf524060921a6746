package app.ui.compose;

public final class ExpandableState {
    /**
     * Starts collapsed. Only setExpanded writes it, always with a non-null Boolean.
     */
    private final j0.W_2 expandedState = j0.b_2.v(Boolean.FALSE);

    public final boolean getExpanded() {
        return (Boolean) this.expandedState.getValue();
    }

    public final void setExpanded(boolean z) {
        this.expandedState.setValue(Boolean.valueOf(z));
    }
}
