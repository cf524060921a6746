/*
 * Re-runs android.support.v4.media.session.a_2.j with values captured at construction, as a
 * Function2 of composer and int. These are the preference, key, summary, default value, source,
 * change callback, the checked and enabled flags, the trailing lambda and the visible flag. invoke
 * passes them back in constructor order, followed by the composer and the three int flags.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import prefs.Pref;

public final class PreferenceItemContent implements Function2<j0.k, Integer, Unit> {
    public final boolean $isChecked;
    public final boolean $isEnabled;
    public final String $key;
    public final Function1 $onChange;
    public final Pref $pref;
    public final String $source;
    public final String $summary;
    public final Integer $defaultValue;
    public final int $flagsA;
    public final int $flagsB;
    public final r0.c_2 $trailing;
    public final boolean $isVisible;
    public final int $flagsC;

    public PreferenceItemContent(Pref pref, String str, String str2, Integer num, String str3, Function1 function1, boolean z, boolean z2, r0.c_2 composableLambda, boolean z3, int i, int i2, int i3) {
        this.$pref = pref;
        this.$key = str;
        this.$summary = str2;
        this.$defaultValue = num;
        this.$source = str3;
        this.$onChange = function1;
        this.$isChecked = z;
        this.$isEnabled = z2;
        this.$trailing = composableLambda;
        this.$isVisible = z3;
        this.$flagsA = i;
        this.$flagsB = i2;
        this.$flagsC = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(j0.k composer, Integer num) {
        // Bit 0 is set on $flagsA before j0.b_2.F, for example 4 becomes 5. $flagsB goes through F
        // unchanged, and $flagsC is passed raw.
        android.support.v4.media.session.a_2.j(this.$pref, this.$key, this.$summary, this.$defaultValue, this.$source, this.$onChange, this.$isChecked, this.$isEnabled, this.$trailing, this.$isVisible, composer, j0.b_2.F(this.$flagsA | 1), j0.b_2.F(this.$flagsB), this.$flagsC);
        return Unit.INSTANCE;
    }
}
