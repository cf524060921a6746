/*
 * One function object that renders one of two composables, chosen by the constructor that built
 * it. The three-argument constructor sets classId 0, which draws ThemeScreenKt.ThemeLabel. The
 * four-argument constructor sets classId 1, which draws SuggestionActions.showTextActions.
 */
package app.theme2;

import app.quickactions.SuggestionActions;

public final class ContentLambda2 implements Wb.SuspendFunction2 {
    // Selects which composable invoke() calls.
    public final int classId;
    public final String text;
    public final v0.Modifier2 modifier;
    public final int flags;

    public ContentLambda2(String label, v0.Modifier2 modifier, int i) {
        this.classId = 0;
        this.text = label;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override // Wb.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                j0.Composer composer = (j0.Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags = j0.SnapshotStateKt.F(this.flags | 1);
                v0.Modifier2 modifier = this.modifier;
                ThemeScreenKt.ThemeLabel(this.text, modifier, composer, changedFlags);
                return Jb.Unit.INSTANCE;
            default:
                composer = (j0.Composer) obj;
                ((Integer) obj2).getClass();
                // This branch passes a fixed 7 to F instead of the stored flags, and hands flags
                // on as the last argument.
                changedFlags = j0.SnapshotStateKt.F(7);
                int i = this.flags;
                SuggestionActions.showTextActions(this.text, this.modifier, composer, changedFlags, i);
                return Jb.Unit.INSTANCE;
        }
    }

    public ContentLambda2(String label, v0.Modifier2 modifier, int i, int i2) {
        this.classId = 1;
        this.text = label;
        this.modifier = modifier;
        this.flags = i2;
    }
}
