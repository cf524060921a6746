/*
 * Re-runs android.support.v4.media.session.a_2.i with the preference, key, default value, item
 * list, summary, enabled flag and change callback captured at construction, as a Function2 of
 * composer and int.
 */
package app.ui.compose;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import prefs.Pref;

public final class SettingsItemContent implements Function2<j0.k, Integer, Unit> {
    public final boolean $enabled;
    public final int $flags;
    public final String $key;
    public final Function1 $onChange;
    public final Pref $pref;
    public final String $summary;
    public final Integer $defaultValue;
    public final List $items;

    public SettingsItemContent(Pref pref, String str, Integer num, List list, String str2, boolean z, Function1 function1, int i, int i2) {
        this.$pref = pref;
        this.$key = str;
        this.$defaultValue = num;
        this.$items = list;
        this.$summary = str2;
        this.$enabled = z;
        this.$onChange = function1;
        // $flags comes from the last constructor int and is passed raw; the other flag argument is
        // always j0.b_2.F(24577).
        this.$flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(j0.k composer, Integer num) {
        android.support.v4.media.session.a_2.i(this.$pref, this.$key, this.$defaultValue, this.$items, this.$summary, this.$enabled, this.$onChange, composer, j0.b_2.F(24577), this.$flags);
        return Unit.INSTANCE;
    }
}
