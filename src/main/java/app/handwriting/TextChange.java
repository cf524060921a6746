/*
 * Immutable pair of the text before and after a change, each fixed at construction.
 */
package app.handwriting;

public final class TextChange {
    private final String after;
    private final String before;
    
    public TextChange(final String before, final String after) {
        this.before = before;
        this.after = after;
    }
    
    public final String getAfter() {
        return this.after;
    }
    
    public final String getBefore() {
        return this.before;
    }
}
