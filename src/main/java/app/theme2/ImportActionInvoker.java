/*
 * Function2 that takes a Composer and an int and re-invokes one of two composables with captured
 * arguments. The constructor used sets $r8$classId: the String constructor leads to
 * ImeActionResolver.ImeActionButton, and the ColorPalette constructor leads to
 * SmartActionsKt.WritingAssistanceRow. The shared Object fields carry a different type in each
 * branch and are cast back in invoke, so a cast only holds for the constructor that filled the
 * field.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import app.chatprompt.SmartActionsKt;
import app.ime.suggest.ImeActionResolver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import style.rules.ColorPalette;

public final class ImportActionInvoker implements Function2 {
    public final boolean $enabled;
    public final long $modifier;
    public final int $r8$classId;
    /**
     * A String label in branch 0 and a ColorPalette in branch 1.
     */
    public final Object $this_ActionButton;
    /**
     * The first Function0 argument in both branches.
     */
    public final Function0 $tile2ShowcaseModifier1;
    /**
     * A v0.s_2 in branch 0 and a second Function0 in branch 1.
     */
    public final Object $updateTopScrim;

    public ImportActionInvoker(String str, long j, boolean z, v0.s_2 modifier, Function0 function0, int i) {
        this.$r8$classId = 0;
        this.$this_ActionButton = str;
        this.$modifier = j;
        this.$enabled = z;
        this.$updateTopScrim = modifier;
        this.$tile2ShowcaseModifier1 = function0;
    }

    public ImportActionInvoker(ColorPalette colorPalette, Function0 function0, boolean z, long j, Function0 function02, int i) {
        this.$r8$classId = 1;
        this.$this_ActionButton = colorPalette;
        this.$tile2ShowcaseModifier1 = function0;
        this.$enabled = z;
        this.$modifier = j;
        this.$updateTopScrim = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Branch 0 feeds the constant 49 to F, so every call gets the same flag input.
                changedFlags = j0.b_2.F(49);
                String label = (String) this.$this_ActionButton;
                v0.s_2 modifier = (v0.s_2) this.$updateTopScrim;
                Function0 function0 = this.$tile2ShowcaseModifier1;
                ImeActionResolver.ImeActionButton(label, this.$modifier, this.$enabled, modifier, function0, composer, changedFlags);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Branch 1 feeds the constant 1 instead.
                changedFlags = j0.b_2.F(1);
                boolean z = this.$enabled;
                Function0 function02 = (Function0) this.$updateTopScrim;
                SmartActionsKt.WritingAssistanceRow((ColorPalette) this.$this_ActionButton, this.$tile2ShowcaseModifier1, z, this.$modifier, function02, composer2, changedFlags);
                return unit;
        }
    }
}
