/*
 * Holds the arguments of AppHelpers.prefSlider, which include float bounds, a second preference,
 * and unit and suffix strings. It replays the call with the Composer given to invoke, and the
 * second invoke argument is ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.prefs.Pref;
import app.ui.settings.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsRowLambda implements Function2 {
    public final Pref preference;
    public final String title;
    public final String summary;
    public final float minValue;
    public final float maxValue;
    public final Function1 onChange;
    public final String hint;
    public final Pref secondaryPreference;
    public final String unit;
    public final String suffix;
    /**
     * Passed unchanged as prefSlider's last argument, after the computed mask.
     */
    public final int changeFlags;

    // changed is not kept; invoke passes fixed flags instead
    public SettingsRowLambda(Pref preference, String title, String summary, float minValue, float maxValue, Function1 onChange, String hint, Pref secondaryPreference, String unit, String suffix, int changed, int changeFlags) {
        this.preference = preference;
        this.title = title;
        this.summary = summary;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.onChange = onChange;
        this.hint = hint;
        this.secondaryPreference = secondaryPreference;
        this.unit = unit;
        this.suffix = suffix;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // 920322049 is odd, so the OR with 1 has no effect. This constant, not the constructor's
        // changed value, becomes the mask after updateChangedFlags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(920322049 | 1);
        // unit goes in the ninth position, between secondaryPreference and suffix.
        String str = this.unit;
        AppHelpers.prefSlider(this.preference, this.title, this.summary, this.minValue, this.maxValue, this.onChange, this.hint, this.secondaryPreference, str, this.suffix, composer, updatedFlags, this.changeFlags);
        return Unit.INSTANCE;
    }
}
