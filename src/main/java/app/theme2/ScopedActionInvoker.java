/*
 * Function2 that takes a Composer and an int and re-invokes one of three composables with
 * arguments captured at construction. Each constructor fixes $r8$classId: 0 leads to
 * AppHelpers.ToggleRow, 1 to AutocorrectSection.LanguagePickerSection, and 2 to
 * PaywallScreenKt.showSupportSection. The Object fields hold a different type for each branch, so
 * every cast in invoke depends on which constructor was used.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import app.ime.suggest.AutocorrectSection;
import app.paywall.PaywallScreenKt;
import app.util.AppHelpers;
import app.voice.LanguagePickerState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScopedActionInvoker implements Function2 {
    /**
     * In branch 0 this is an ordinary int argument of ToggleRow. In branches 1 and 2 it is the
     * changed flags, with bit 0 set before j0.b_2.F.
     */
    public final int $$changed;
    public final boolean $enabled;
    public final int $r8$classId;
    /**
     * A String in branch 0, a v0.p_2 in branch 1 and a v0.s_2 in branch 2.
     */
    public final Object $title;
    /**
     * A Function0 in branches 0 and 2 and a LanguagePickerState in branch 1.
     */
    public final Object $onClick$delegate;

    public ScopedActionInvoker(String str, int i, boolean z, Function0 function0, int i2) {
        this.$r8$classId = 0;
        this.$title = str;
        this.$$changed = i;
        this.$enabled = z;
        this.$onClick$delegate = function0;
    }

    public ScopedActionInvoker(v0.p_2 modifier, boolean z, LanguagePickerState languagePickerState, int i) {
        this.$r8$classId = 1;
        this.$title = modifier;
        this.$enabled = z;
        this.$onClick$delegate = languagePickerState;
        this.$$changed = i;
    }

    public ScopedActionInvoker(int i, Function0 function0, v0.s_2 modifier, boolean z) {
        this.$r8$classId = 2;
        this.$onClick$delegate = function0;
        this.$enabled = z;
        this.$title = modifier;
        this.$$changed = i;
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
                // Branch 0 feeds the constant 1 to F, because $$changed goes to ToggleRow as a
                // plain argument.
                changedFlags = j0.b_2.F(1);
                boolean z = this.$enabled;
                AppHelpers.ToggleRow((String) this.$title, this.$$changed, z, (Function0) this.$onClick$delegate, composer, changedFlags);
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                changedFlags = j0.b_2.F(this.$$changed | 1);
                boolean z2 = this.$enabled;
                AutocorrectSection.LanguagePickerSection((v0.p_2) this.$title, z2, (LanguagePickerState) this.$onClick$delegate, composer2, changedFlags);
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                changedFlags = j0.b_2.F(this.$$changed | 1);
                boolean z3 = this.$enabled;
                // The argument order differs from the other branches: flags come first, then the
                // callback, the composer and the modifier, and the boolean comes last.
                PaywallScreenKt.showSupportSection(changedFlags, (Function0) this.$onClick$delegate, composer3, (v0.s_2) this.$title, z3);
                return unit;
        }
    }
}
