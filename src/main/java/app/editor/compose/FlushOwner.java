/*
 * Wraps an id string and reports its validity only through RecheckResult.INSTANCE.check.
 */
package app.editor.compose;

public final class FlushOwner {
    private final String id;

    public FlushOwner(String id) {
        this.id = id;
    }

    public final boolean isIdValid() {
        return RecheckResult.INSTANCE.check(this.id);
    }
}
