/*
 * Restart callback for ThemeScreenKt.ThemePreviewTile. Every mode makes the same call with the
 * captured index, selected flag, label and defaults, so mode does not change the output.
 */
package app.theme2;

import functions.SuspendFunction2;
import lang.Unit;
import runtime.Composer;
import runtime.SnapshotStateKt;

public final class IndexedInvoker
implements SuspendFunction2 {
    public final int mode;
    public final int index;
    public final boolean selected;
    public final String label;
    public final int changed;
    public final int defaults;

    public IndexedInvoker(int index, boolean selected, String label, int changed, int defaults, int mode) {
        this.mode = mode;
        this.index = index;
        this.selected = selected;
        this.label = label;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Only the composer argument is used; the second invoke argument is ignored.
        switch (this.mode) {
            case 1: {
                Composer composer = (Composer)object;
                // The caller's changed flags go through SnapshotStateKt.F with bit 0 set, so
                // changed 6 becomes 7 before the call, while defaults is passed unchanged.
                int n2 = SnapshotStateKt.F(this.changed | 1);
                String string = this.label;
                int n3 = this.defaults;
                ThemeScreenKt.ThemePreviewTile(this.index, this.selected, string, composer, n2, n3);
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer)object;
                int n4 = SnapshotStateKt.F(this.changed | 1);
                String string = this.label;
                int n5 = this.defaults;
                ThemeScreenKt.ThemePreviewTile(this.index, this.selected, string, composer, n4, n5);
                return Unit.INSTANCE;
            }
        }
        // Reached by any mode other than 0 or 1, and makes the same call as those modes.
        Composer composer = (Composer)object;
        int n6 = SnapshotStateKt.F(this.changed | 1);
        String string = this.label;
        int n7 = this.defaults;
        ThemeScreenKt.ThemePreviewTile(this.index, this.selected, string, composer, n6, n7);
        return Unit.INSTANCE;
    }
}
