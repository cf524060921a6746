/*
 * Lays out a RangeSliderCard, built from every captured field, inside a w1_2.d call whose modifier
 * is bounded by the screen height. invoke reads the changed mask from its second argument. When
 * composerImpl.P accepts that mask, it computes the height value from the current Configuration,
 * builds the modifier, border, padding and colors, and passes them to w1_2.d with the wrapped
 * RangeSliderCard. Otherwise it skips the group.
 */
package app.ui.compose;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.prefs.Pref;

import g0.w1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsCardContent implements Function2 {
    public final String title;
    public final Pref preference;
    public final MutableState state;
    public final Pref secondaryPreference;
    public final float minValue;
    public final String summary;
    public final float maxValue;
    public final Function1 onChange;
    public final Function1 onSecondaryChange;
    public final float width;
    public final float padding;
    public final String hint;
    public final Function1 content;
    public final String label;

    public SettingsCardContent(String title, Pref preference, MutableState state, Pref secondaryPreference, float minValue, String summary, float maxValue, Function1 onChange, Function1 onSecondaryChange, float width, float padding, String hint, Function1 content, String label) {
        this.title = title;
        this.preference = preference;
        this.state = state;
        this.secondaryPreference = secondaryPreference;
        this.minValue = minValue;
        this.summary = summary;
        this.maxValue = maxValue;
        this.onChange = onChange;
        this.onSecondaryChange = onSecondaryChange;
        this.width = width;
        this.padding = padding;
        this.hint = hint;
        this.content = content;
        this.label = label;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        // parametersChanged is false only when the low two bits of changed are exactly 2. For
        // example, 6 gives false and 3 gives true.
        boolean parametersChanged = (changed & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.P(changed & 1, parametersChanged)) {
            // The value is 90% of the screen height in dp from the current Configuration, so an
            // 800 dp screen gives 720.
            float f = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.a)).screenHeightDp * 0.9f;
            Modifier modifier = androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.d_2.e(Modifier.Companion, 1.0f), 0.0f, f, 1), 0, 0.0f, 2);
            R.g_2 border = R.h_2.c(16);
            g0.G_2 contentPadding = w1_2.l(8, 0.0f, 62);
            g0.D_2 colors = w1_2.k(C0.t_2.e, composerImpl, 6);
            // The RangeSliderCard is constructed on every pass that is not skipped. It receives
            // the same fourteen fields this object holds, in constructor order.
            w1_2.d(modifier, border, colors, contentPadding, null,
                    r0.d_2.e(2096446860, new RangeSliderCard(this.title, this.preference, this.state, this.secondaryPreference, this.minValue, this.summary, this.maxValue, this.onChange, this.onSecondaryChange, this.width, this.padding, this.hint, this.content, this.label), composerImpl),
                    composerImpl, 196608, 16);
        } else {
            // When the check fails nothing is rebuilt, and skipToGroupEnd lets the composer keep
            // this group's previous output.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
