/*
 * Deferred composable call for one animated survey option card. The captured flags, texts,
 * callback and style key go to SurveyScreensKt.OptionCard, together with the visibility scope and
 * Composer received at invoke time.
 */
package survey;

import app.path.PathStyleKey;

import functions.Function0;
import functions.Function3;

import kotlin.Unit;

import runtime.Composer;

import app.scaffold.AnimatedVisibilityScope;

public final class SurveyDialogAction implements Function3 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final String firstText;
    public final Function0 callback;
    public final PathStyleKey styleKey;
    public final String secondText;

    public SurveyDialogAction(boolean z, boolean z2, String str, Function0 function0, PathStyleKey pathStyleKey, String str2) {
        this.firstFlag = z;
        this.secondFlag = z2;
        this.firstText = str;
        this.callback = function0;
        this.styleKey = pathStyleKey;
        this.secondText = str2;
    }

    @Override // functions.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) obj;
        Composer composer = (Composer) obj2;
        ((Integer) obj3).intValue();
        SurveyScreensKt.OptionCard(this.firstFlag, this.secondFlag, this.firstText, this.callback, this.styleKey, this.secondText, animatedVisibilityScope, composer);
        return Unit.INSTANCE;
    }
}
