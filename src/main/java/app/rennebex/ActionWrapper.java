package app.rennebex;

/**
 * Whatever kind is, this runs the wrapped action and returns Jb.B_2.a; kind only selects the
 * branch.
 */
public final class ActionWrapper implements Wb.a_2 {
    public final int kind;
    public final Wb.a_2 action;

    /**
     * kind may be any int; values outside 0 to 28 fall to default, which does the same as the
     * numbered cases.
     */
    public ActionWrapper(int kind, Wb.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: { this.action.invoke(); return Jb.B_2.a; }
            case 1: { this.action.invoke(); return Jb.B_2.a; }
            case 2: { this.action.invoke(); return Jb.B_2.a; }
            case 3: { this.action.invoke(); return Jb.B_2.a; }
            case 4: { this.action.invoke(); return Jb.B_2.a; }
            case 5: { this.action.invoke(); return Jb.B_2.a; }
            case 6: { this.action.invoke(); return Jb.B_2.a; }
            case 7: { this.action.invoke(); return Jb.B_2.a; }
            case 8: { this.action.invoke(); return Jb.B_2.a; }
            case 9: { this.action.invoke(); return Jb.B_2.a; }
            case 10: { this.action.invoke(); return Jb.B_2.a; }
            case 11: { this.action.invoke(); return Jb.B_2.a; }
            case 12: { this.action.invoke(); return Jb.B_2.a; }
            case 13: { this.action.invoke(); return Jb.B_2.a; }
            case 14: { this.action.invoke(); return Jb.B_2.a; }
            case 15: { this.action.invoke(); return Jb.B_2.a; }
            case 16: { this.action.invoke(); return Jb.B_2.a; }
            // Only kind 17 accepts a null action; every other kind throws NullPointerException
            // when action is null.
            case 17: {
                Wb.a_2 action = this.action;
                if (action != null) { action.invoke(); }
                return Jb.B_2.a;
            }
            case 18: { this.action.invoke(); return Jb.B_2.a; }
            case 19: { this.action.invoke(); return Jb.B_2.a; }
            case 20: { this.action.invoke(); return Jb.B_2.a; }
            case 21: { this.action.invoke(); return Jb.B_2.a; }
            case 22: { this.action.invoke(); return Jb.B_2.a; }
            case 23: { this.action.invoke(); return Jb.B_2.a; }
            case 24: { this.action.invoke(); return Jb.B_2.a; }
            case 25: { this.action.invoke(); return Jb.B_2.a; }
            case 26: { this.action.invoke(); return Jb.B_2.a; }
            case 27: { this.action.invoke(); return Jb.B_2.a; }
            case 28: { this.action.invoke(); return Jb.B_2.a; }
            default: { this.action.invoke(); return Jb.B_2.a; }
        }
    }
}
