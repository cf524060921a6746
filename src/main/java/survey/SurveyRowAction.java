/*
 * Deferred composable call for an animated group of options. Nine captured values are replayed
 * into SurveyScreensKt.AnimatedOptionGroup with the Composer supplied at invoke.
 */
package survey;

import app.path.PathStyleKey;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.SnapshotStateKt;

public final class SurveyRowAction implements Function2 {
    public final int firstValue;
    public final int secondValue;
    public final String firstText;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final String secondText;
    public final PathStyleKey styleKey;
    public final Function0 callback;
    /**
     * Changed-flag bits from the original call. Invoke ORs in 1 before passing them through
     * updateChangedFlags, so the low bit is always set; for example, 6 becomes 7.
     */
    public final int changedFlags;

    public SurveyRowAction(int i, int i2, String str, boolean z, boolean z2, String str2, PathStyleKey pathStyleKey, Function0 function0, int i3) {
        this.firstValue = i;
        this.secondValue = i2;
        this.firstText = str;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.secondText = str2;
        this.styleKey = pathStyleKey;
        this.callback = function0;
        this.changedFlags = i3;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        SurveyScreensKt.AnimatedOptionGroup(this.firstValue, this.secondValue, this.firstText, this.firstFlag, this.secondFlag, this.secondText, this.styleKey, this.callback, composer, SnapshotStateKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
