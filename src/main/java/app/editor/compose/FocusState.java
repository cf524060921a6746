package app.editor.compose;

import j0.MutableState;

/**
 * Keeps one focus requester for its lifetime and a visibility flag that starts as false.
 */
public final class FocusState {
    private final A0.v_2 focusRequester = new A0.v_2();
    private final MutableState isVisibleState = j0.b_2.v(Boolean.FALSE);

    public final A0.v_2 getFocusRequester() {
        return this.focusRequester;
    }

    public final boolean isVisible() {
        return ((Boolean) this.isVisibleState.getValue()).booleanValue();
    }

    public final void setVisible(boolean visible) {
        this.isVisibleState.setValue(Boolean.valueOf(visible));
    }
}
