/*
 * Deferred composable call that draws the survey progress bar. It forwards two ints, a fraction
 * and a modifier to SurveyScreensKt.ProgressBar with the Composer given at invoke time.
 */
package survey;

import functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.SnapshotStateKt;

import ui.Modifier2;

public final class SurveyProgressAction implements Function2 {
    public final int firstValue;
    public final int secondValue;
    public final float fraction;
    public final Modifier2 modifier;

    public SurveyProgressAction(int i, int i2, float f, Modifier2 modifier2, int i3) {
        this.firstValue = i;
        this.secondValue = i2;
        this.fraction = f;
        this.modifier = modifier2;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is discarded; changed flags are always derived from 1, not from the
        // caller's value.
        int changed = SnapshotStateKt.updateChangedFlags(1);
        float f = this.fraction;
        Modifier2 modifier2 = this.modifier;
        SurveyScreensKt.ProgressBar(this.firstValue, this.secondValue, f, modifier2, composer, changed);
        return Unit.INSTANCE;
    }
}
