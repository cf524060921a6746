/*
 * Deferred composable call whose variant picks the target. Variant 0 renders
 * SurveyScreensKt.AnimatedSection, 1 and 2 render StatusDialog, and other values render
 * ThemeScreenKt.ThemeModeTile. The argument field is a Function0 for variants 0 to 2 and a String
 * otherwise, so it must match the variant or the cast in invoke throws.
 */
package survey;

import app.theme2.ThemeScreenKt;

import dialog.StatusDialogKt;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.SnapshotStateKt;

public final class SurveyStepAction implements Function2 {

    public final int variant;
    /**
     * For variant 0 this is a plain value handed to AnimatedSection. For the others it holds
     * changed-flag bits that invoke ORs with 1; for example, 4 becomes 5.
     */
    public final int number;
    public final boolean flag;
    public final Object argument;

    /**
     * Fixes variant 0, so argument must be the Function0 passed here.
     */
    public SurveyStepAction(int i, int i2, Function0 function0, boolean z) {
        this.variant = 0;
        this.number = i;
        this.flag = z;
        this.argument = function0;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0: {
                int changed = SnapshotStateKt.updateChangedFlags(1);
                boolean z = this.flag;
                SurveyScreensKt.AnimatedSection(this.number, changed, (Function0) this.argument, composer, z);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed2 = SnapshotStateKt.updateChangedFlags(this.number | 1);
                StatusDialogKt.StatusDialog(this.flag, (Function0) this.argument, composer, changed2);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed3 = SnapshotStateKt.updateChangedFlags(this.number | 1);
                StatusDialogKt.StatusDialog(this.flag, (Function0) this.argument, composer, changed3);
                return Unit.INSTANCE;
            }
            default: {
                int changed4 = SnapshotStateKt.updateChangedFlags(this.number | 1);
                boolean z = this.flag;
                ThemeScreenKt.ThemeModeTile(changed4, composer, (String) this.argument, z);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Variant comes last here; the caller must supply an argument whose type matches it.
     */
    public SurveyStepAction(boolean z, Object obj, int i, int i2) {
        this.variant = i2;
        this.flag = z;
        this.argument = obj;
        this.number = i;
    }
}
