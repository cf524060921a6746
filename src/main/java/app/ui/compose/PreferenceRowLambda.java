/*
 * Captures the full argument list of AppHelpers.prefIntSlider and calls it again with the given
 * Composer, ignoring invoke's second argument. The bounds arrive as nullable Integers and are
 * forwarded untouched. changeFlags is passed through as the last argument.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.prefs.Pref;
import app.ui.settings.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PreferenceRowLambda implements Function2 {
    public final Pref preference;
    public final String title;
    public final String summary;
    /**
     * Nullable; a null bound is handed to prefIntSlider as it is, and no default is chosen here.
     */
    public final Integer minValue;
    public final Integer maxValue;
    public final int steps;
    public final int iconRes;
    public final int flags;
    public final Function3 onChange;
    public final String hint;
    public final Pref trailing;
    public final String key;
    public final String label;
    public final Pref action;
    public final boolean enabled;
    /**
     * Forwarded unchanged as prefIntSlider's final argument, unlike the changed mask, which is
     * replaced by a constant.
     */
    public final int changeFlags;

    // changed is not kept; invoke passes fixed flags instead
    public PreferenceRowLambda(Pref preference, String title, String summary, Integer minValue, Integer maxValue, int steps, int iconRes, int flags, Function3 onChange, String hint, Pref trailing, String key, String label, Pref action, boolean enabled, int changed, int changeFlags) {
        this.preference = preference;
        this.title = title;
        this.summary = summary;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.steps = steps;
        this.iconRes = iconRes;
        this.flags = flags;
        this.onChange = onChange;
        this.hint = hint;
        this.trailing = trailing;
        this.key = key;
        this.label = label;
        this.action = action;
        this.enabled = enabled;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // 819658753 is already odd, so ORing in 1 leaves it unchanged. The result goes through
        // updateChangedFlags and replaces whatever changed value the constructor received, so
        // every call uses the same mask.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(819658753 | 1);
        AppHelpers.prefIntSlider(this.preference, this.title, this.summary, this.minValue, this.maxValue, this.steps, this.iconRes, this.flags, this.onChange, this.hint, this.trailing, this.key, this.label, this.action, this.enabled, composer, updatedFlags, this.changeFlags);
        return Unit.INSTANCE;
    }
}
