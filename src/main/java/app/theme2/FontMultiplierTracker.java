/*
 * Handles a submitted multiplier from the theme layout settings. It logs a
 * theme_layout_settings_submitted event and then writes the value to pref, with true as the second
 * argument. Mode 0 reports the value as font_multiplier and any other mode as height_multiplier.
 */
package app.theme2;

import app.analytics2.AnalyticsFacade;
import collections.MapUtils;
import functions.Function1;
import java.util.Map;
import lang.Pair;
import lang.Unit;
import prefs.Pref;
import prefs.PrefValue;

public final class FontMultiplierTracker
implements Function1 {
    public final int mode;
    public final String profile;
    public final boolean landscape;
    public final Pref pref;

    public FontMultiplierTracker(String profile, boolean landscape, Pref pref, int mode) {
        this.mode = mode;
        this.profile = profile;
        this.landscape = landscape;
        this.pref = pref;
    }

    @Override
    public final Object invoke(Object object) {
        // A null argument throws NullPointerException on unboxing, before any event is sent or
        // preference written.
        Integer integer = (Integer)object;
        switch (this.mode) {
            case 0: {
                int n2 = integer;
                String n = String.valueOf(n2);
                String string = this.landscape ? "landscape" : "portrait";
                // Example: 110 in portrait gives font_multiplier "110", type font_multiplier, the
                // profile, and orientation "portrait".
                Map map = MapUtils.mapOf(new Pair("font_multiplier", n), new Pair("type", "font_multiplier"), new Pair("profile", this.profile), new Pair("orientation", string));
                AnalyticsFacade.trackEvent("theme_layout_settings_submitted", map);
                ((PrefValue)this.pref).set(integer, true);
                break;
            }
            default: {
                int n2 = integer;
                String n = String.valueOf(n2);
                String string = this.landscape ? "landscape" : "portrait";
                Map map = MapUtils.mapOf(new Pair("height_multiplier", n), new Pair("type", "height_multiplier"), new Pair("profile", this.profile), new Pair("orientation", string));
                AnalyticsFacade.trackEvent("theme_layout_settings_submitted", map);
                ((PrefValue)this.pref).set(integer, true);
            }
        }
        return Unit.INSTANCE;
    }
}
