/*
 * Adapts a one-argument callback into a call on FocusController. The argument is unboxed to a
 * boolean and passed, with the stored text, to logReplaceText.
 */
package app.rennebex;

public final class BooleanCallback implements kotlin.jvm.functions.Function1 {
    public final java.lang.String text;
    public final int kind;
    public final FocusController owner;

    public BooleanCallback(FocusController owner, java.lang.String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object landed) {
        int i = this.kind;
        // The cast and unboxing throw on a non-Boolean or null argument. Both switch branches pass
        // the value with a fixed false third argument and return Unit, so kind never changes the
        // outcome.
        boolean booleanValue = ((java.lang.Boolean) landed).booleanValue();
        switch (i) {
            case 0:
                this.owner.logReplaceText(this.text, booleanValue, false);
                return kotlin.Unit.INSTANCE;
            default:
                this.owner.logReplaceText(this.text, booleanValue, false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
