/*
 * Immutable snapshot of an input field: its text, whether it shows a hint, and whether it can be
 * edited.
 */
package app.lanvilia;

public final class InputState {
    private final boolean isEditable;
    private final boolean showsHint;
    private final String text;

    public InputState(String text, boolean showsHint, boolean isEditable) {
        this.text = text;
        this.showsHint = showsHint;
        this.isEditable = isEditable;
    }

    public final boolean isEditable() {
        return this.isEditable;
    }

    public final boolean isShowsHint() {
        return this.showsHint;
    }

    public final String getText() {
        return this.text;
    }
}
