/*
 * Deferred composable call that renders the survey navigation bar. The captured counts, fraction,
 * flag and two callbacks go to SurveyScreensKt.SurveyNavBar, along with the Composer supplied at
 * invoke time.
 */
package survey;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.SnapshotStateKt;

public final class SurveyAnimationAction implements Function2 {
    public final int firstValue;
    public final int secondValue;
    public final float fraction;
    public final boolean flag;
    public final Function0 firstCallback;
    public final Function0 secondCallback;

    public SurveyAnimationAction(int i, int i2, float f, boolean z, Function0 function0, Function0 function02, int i3) {
        this.firstValue = i;
        this.secondValue = i2;
        this.fraction = f;
        this.flag = z;
        this.firstCallback = function0;
        this.secondCallback = function02;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changed = SnapshotStateKt.updateChangedFlags(1);
        Function0 function0 = this.firstCallback;
        Function0 function02 = this.secondCallback;
        SurveyScreensKt.SurveyNavBar(this.firstValue, this.secondValue, this.fraction, this.flag, function0, function02, composer, changed);
        return Unit.INSTANCE;
    }
}
