/*
 * Compose callback that takes a Composer and an Integer and forwards the stored primary and
 * secondary actions to one of three screens chosen by mode. Mode 0 goes to the feedback dialog, 1
 * goes to the survey options screen, and any other value goes to a_2.a. Each branch passes a value
 * from j0.b_2.F as the last argument: 1 for the first two branches and 49 for the default. Every
 * call returns Unit.
 */
package app.signin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import android.support.v4.media.session.a_2;
import j0.Composer;
import survey.SurveyScreensKt;

public final class ActionDispatcher implements Function2 {
    public final Function0 primary;
    public final Function0 secondary;
    public final int mode;

    public /* synthetic */ ActionDispatcher(Function0 function0, Function0 function02, int i, int i2) {
        this.mode = i2;
        this.primary = function0;
        this.secondary = function02;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                SmartbarDialogs.feedbackDialog(primary, secondary, composer, j0.b_2.F(1));
                break;
            case 1:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                SurveyScreensKt.OptionsScreen(primary, secondary, composer2, j0.b_2.F(1));
                break;
            default:
                Composer composer3 = (Composer) p0;
                ((Integer) p1).intValue();
                a_2.a(primary, secondary, composer3, j0.b_2.F(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
