/*
 * Adapts a stored zero-argument Kotlin function so it can be passed on as another Function0 that
 * throws away the action's own return value. Only two values are kept, both fixed at construction:
 * the kind code, which picks a switch branch in invoke, and the action itself.
 */
package app.rennebex;

/**
 * Whatever kind is, this runs the wrapped action and returns kotlin.Unit.INSTANCE; kind only selects the
 * branch.
 */
public final class ActionWrapper implements kotlin.jvm.functions.Function0 {
    /**
     * Any value outside 0 to 28, negatives included, falls to the default branch, which behaves
     * like the numbered branches.
     */
    public final int kind;
    /**
     * Every branch but kind 17 calls this without a null check. A null action therefore throws
     * NullPointerException on invoke for every other kind.
     */
    public final kotlin.jvm.functions.Function0 action;

    public ActionWrapper(int kind, kotlin.jvm.functions.Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Each branch calls the action once and then returns kotlin.Unit.INSTANCE, so kind never
        // changes what a caller receives.
        switch (kind) {
            case 0: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 1: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 2: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 3: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 4: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 5: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 6: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 7: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 8: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 9: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 10: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 11: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 12: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 13: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 14: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 15: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 16: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 17: {
                // Kind 17 alone copies the field into a local and tolerates null. With a null
                // action it skips the call but still returns Unit.
                kotlin.jvm.functions.Function0 action = this.action;
                if (action != null) { action.invoke(); }
                return kotlin.Unit.INSTANCE;
            }
            case 18: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 19: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 20: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 21: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 22: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 23: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 24: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 25: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 26: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 27: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            case 28: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
            default: { this.action.invoke(); return kotlin.Unit.INSTANCE; }
        }
    }
}
