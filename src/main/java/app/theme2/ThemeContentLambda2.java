/*
 * Function object that draws either a keyboard suggestion tile or an outlined paywall button,
 * picked by the classId that each constructor fixes. The Object slots first, second and third hold
 * differently typed values for each constructor, and invoke casts them back for its branch. Both
 * branches OR 1 into changed before passing it to F, and pass defaults through unchanged.
 */
package app.theme2;

import app.path.PathStyleKey;
import app.paywall.PaywallScreenKt;
import colorspace.Brush3;

public final class ThemeContentLambda2 implements Wb.SuspendFunction2 {
    // Selects which composable invoke() calls.
    public final int classId;
    /**
     * Holds the KeyboardPreviewColors for classId 0 and the click Function0 for classId 1.
     */
    public final Object first;
    public final v0.Modifier2 modifier;
    /**
     * Holds the DisplayMode for classId 0 and the Brush3 for classId 1.
     */
    public final Object second;
    public final boolean flag;
    public final String text;
    /**
     * Holds an Integer for classId 0 and a PathStyleKey for classId 1; a null value passes either
     * cast.
     */
    public final Object third;
    public final float value;
    public final int changed;
    public final int defaults;

    public ThemeContentLambda2(KeyboardPreviewColors colors, v0.Modifier2 modifier, DisplayMode displayMode, boolean flag, String text, Integer number, float value, int changed, int defaults) {
        this.classId = 0;
        this.first = colors;
        this.modifier = modifier;
        this.second = displayMode;
        this.flag = flag;
        this.text = text;
        this.third = number;
        this.value = value;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // Wb.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                j0.Composer composer = (j0.Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags = j0.SnapshotStateKt.F(this.changed | 1);
                KeyboardPreviewColors keyboardPreviewColors = (KeyboardPreviewColors) this.first;
                float value = this.value;
                int i = this.defaults;
                AiPreviewComposables.SuggestionTile(keyboardPreviewColors, this.modifier, (DisplayMode) this.second, this.flag, this.text, (Integer) this.third, value, composer, changedFlags, i);
                return Jb.Unit.INSTANCE;
            default:
                j0.Composer composer2 = (j0.Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = j0.SnapshotStateKt.F(this.changed | 1);
                boolean z = this.flag;
                int i2 = this.defaults;
                // Arguments follow showOutlinedButton's parameter order rather than the field
                // order: text comes first, then the Function0 stored in first, then the modifier.
                PaywallScreenKt.showOutlinedButton(this.text, (Wb.Function0) this.first, this.modifier, (Brush3) this.second, this.value, (PathStyleKey) this.third, z, composer2, changedFlags2, i2);
                return Jb.Unit.INSTANCE;
        }
    }

    public ThemeContentLambda2(String text, Wb.Function0 onClick, v0.Modifier2 modifier, Brush3 brush, float value, PathStyleKey pathStyle, boolean flag, int changed, int defaults) {
        this.classId = 1;
        this.text = text;
        this.first = onClick;
        this.modifier = modifier;
        this.second = brush;
        this.value = value;
        this.third = pathStyle;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
}
