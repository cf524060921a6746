/*
 * Two-argument composable callback that draws a label string with a ColorPalette and a
 * Modifier.Companion, with the renderer chosen by $r8$classId: 0 calls PageContent.ActionLabelText
 * and any other value calls ScreenUtils.LabelText.
 */
package app.quickactions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.clipboard2.ScreenUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import style.rules.ColorPalette;

public final class ActionLabelFunction implements Function2 {
    public final int $r8$classId;
    public final String $label;
    public final ColorPalette $isActive;
    public final Modifier.Companion modifier;

    /**
     * The fourth int argument is not stored; only the last one selects the renderer.
     */
    public ActionLabelFunction(String str, ColorPalette composable, Modifier.Companion modifier, int i, int i2) {
        this.$r8$classId = i2;
        this.$label = str;
        this.$isActive = composable;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                PageContent.ActionLabelText(this.$label, this.$isActive, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                int iF = RecomposeScopeImplKt.updateChangedFlags(1);
                ColorPalette composableC = this.$isActive;
                Modifier.Companion modifier = this.modifier;
                String str = this.$label;
                ScreenUtils.LabelText(str, composableC, modifier, composer, iF);
                break;
        }
        return Unit.INSTANCE;
    }
}
