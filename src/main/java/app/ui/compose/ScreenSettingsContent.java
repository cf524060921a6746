/*
 * Draws a settings card as a Function2 of composer and int. On the true branch of composerImpl.P
 * it reads the screen configuration and caps the card height from it. It then builds the modifier
 * chain and card styling through w1_2 and R.h_2, and calls w1_2.d with a ScreenSettingsCardBody
 * content lambda. All fifteen captured values, including the dialog state $showDialog$delegate,
 * are handed unchanged to that body. The false branch only calls S.
 */
package app.ui.compose;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import g0.w1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import prefs.Pref;

public final class ScreenSettingsContent implements Function2<j0.k, Integer, Unit> {
    public final String $description;
    public final Wb.f_2 $content;
    public final int $count;
    public final int $flagsA;
    public final int $flagsB;
    public final int $flagsZ;
    public final String $footer;
    public final int $index;
    public final String $label;
    public final Function1 $onDismiss;
    public final Function1 $onSelect;
    public final Pref $pref1;
    public final Pref $pref2;
    public final j0.W_2 $showDialog$delegate;
    public final String $title;

    public ScreenSettingsContent(String str, Pref pref, j0.W_2 mutableState, Pref pref2, int i, String str2, int i2, Function1 function1, Function1 function12, int i3, int i4, int i5, String str3, Wb.f_2 function3, String str4) {
        this.$title = str;
        this.$pref1 = pref;
        this.$showDialog$delegate = mutableState;
        this.$pref2 = pref2;
        this.$index = i;
        this.$label = str2;
        this.$count = i2;
        this.$onSelect = function1;
        this.$onDismiss = function12;
        this.$flagsZ = i3;
        this.$flagsA = i4;
        this.$flagsB = i5;
        this.$description = str3;
        this.$content = function3;
        this.$footer = str4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(j0.k composer, Integer num) {
        int iIntValue = num.intValue();
        j0.o_2 composerImpl = (j0.o_2) composer;
        // num 2 makes the second check false because 2 & 3 == 2; num 3 makes it true.
        if (composerImpl.P(iIntValue & 1, (iIntValue & 3) != 2)) {
            // The card may take at most 90% of the screen height.
            float fIntValue = ((Configuration) composerImpl.k(AndroidCompositionLocals_androidKt.a)).screenHeightDp * 0.9f;
            v0.s_2 modifier = v0.p_2.a;
            v0.s_2 modifierQ = androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 0.0f, fIntValue, 1), 0, 0.0f, 2);
            R.g_2 borderStrokeC = R.h_2.c(16);
            g0.G_2 cardShapesL = w1_2.l(8, 0.0f, 62);
            g0.D_2 cardColorsK = w1_2.k(C0.t_2.e, composerImpl, 6);
            // The fields are copied into locals in the same order as this class's constructor and
            // passed to ScreenSettingsCardBody in that order, so a new captured value must be
            // added in all three places.
            final String str = this.$title;
            final Pref pref = this.$pref1;
            final j0.W_2 mutableState = this.$showDialog$delegate;
            final Pref pref2 = this.$pref2;
            final int i = this.$index;
            final String str2 = this.$label;
            final int i2 = this.$count;
            final Function1 function1 = this.$onSelect;
            final Function1 function12 = this.$onDismiss;
            final int i3 = this.$flagsZ;
            final int i4 = this.$flagsA;
            final int i5 = this.$flagsB;
            final String str3 = this.$description;
            final Wb.f_2 function3 = this.$content;
            final String str4 = this.$footer;
            w1_2.d(modifierQ, borderStrokeC, cardColorsK, cardShapesL, null,
                    r0.d_2.e(-1224560351, new ScreenSettingsCardBody(str, pref, mutableState, pref2, i, str2, i2, function1, function12, i3, i4, i5, str3, function3, str4), composerImpl),
                    composerImpl, 196608, 16);
        } else {
            composerImpl.S();
        }
        return Unit.INSTANCE;
    }
}
