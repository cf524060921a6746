/*
 * Packs a string, a flag and an action into a two-argument callback whose first argument is cast
 * to a Composer. Kind 0 passes them to a_2.e, and kind 1 to GuideScreenKt.ActionButton. Both also
 * pass b_2.F(1) and ignore the second argument. The two constructors take the same values in
 * mirrored order and differ only in the kind they set, so the argument order picks which call
 * runs.
 */
package app.ui.compose2;

import Jb.Unit;

import Wb.Function0;
import Wb.Function2;

import android.support.v4.media.session.a_2;

import j0.Composer;

import j0.b_2;

import app.guide.GuideScreenKt;

public final /* synthetic */ class ExportAction implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function0 action;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ String key;

    public /* synthetic */ ExportAction(String str, boolean z, Function0 function0, int i) {
        this.kind = 1;
        this.key = str;
        this.flag = z;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        switch (i) {
            case 0:
                String key = this.key;
                a_2.e(b_2.F(1), this.action, composer, key, this.flag);
                return Unit.a;
            default:
                String key1 = this.key;
                GuideScreenKt.ActionButton(b_2.F(1), this.action, composer, key1, this.flag);
                return Unit.a;
        }
    }

    public /* synthetic */ ExportAction(Function0 function0, boolean z, String str, int i) {
        this.kind = 0;
        this.action = function0;
        this.flag = z;
        this.key = str;
    }
}
