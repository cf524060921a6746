/*
 * Draws a single icon in a composable slot, using the kind field to choose the drawable, content
 * description, modifier and color, and coloring it from the stored tint. Most branches read the
 * second invoke argument as int change flags and draw only when the composer's P check passes,
 * calling S otherwise. Branch 2 instead hands the tint to DeviceLimitKt.ResetCountdown. The two
 * constructors differ in whether they keep the caller's kind.
 */
package app.grammar;

import X.X0_2;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.d_2;
import androidx.compose.runtime.Composer;
import app.backup.DrawableIds;
import app.backup.StringResources;
import app.events.ComposeRuntime;
import app.home.DeviceLimitKt;
import app.ui2.AppHelpers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable icon contents tinted with {@code tint}; {@code kind} selects which icon is drawn. */
public final class IconButtonContent implements Function2 {
    /**
     * Branch selector fixed at construction: 0, 4, 7, 8 and any value above 9 or below 0 give the
     * back-to-keyboard arrow, 1 and 9 the regenerate icon, 2 the countdown, 3 the zoom-out icon, 5
     * the close icon and 6 the keyboard back icon.
     */
    public final int kind;
    /**
     * Packed color value, used directly by most branches, transformed in branches 5 and 6, and
     * passed on unchanged in branch 2.
     */
    public final long tint;

    // The kind argument is ignored; this form always builds the countdown content.
    public IconButtonContent(long j, int i) {
        this.kind = 2;
        this.tint = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument is unboxed from Integer, so it must be a non-null Integer or
                // this line throws.
                int changed = (Integer) obj2;
                j0.o_2 composerImpl = (j0.o_2) composer;
                // P receives the lowest flag bit and whether the two low bits differ from 2. With
                // changed 2 that second argument is false, and with 0 or 3 it is true. When P
                // returns false nothing is drawn and S is called instead.
                if (composerImpl.P(changed & 1, (changed & 3) != 2)) {
                    // Branches 0, 4, 7, 8 and default build this same modifier from v0.p_2.a with
                    // the same arguments.
                    v0.s_2 modifier = a_2.s(v0.p_2.a, 0, 0.0f, 0.0f, 0.0f, 14);
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_arrow_back, 0, composerImpl), app.editor.compose.StringResources.stringResource(StringResources.cd_back_to_keyboard, new Object[0], composerImpl), modifier, this.tint, composerImpl, 384, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                j0.o_2 composerImpl2 = (j0.o_2) composer2;
                if (composerImpl2.P(changed2 & 1, (changed2 & 3) != 2)) {
                    // Branches 1 and 9 are identical: the refresh drawable with the cd_regenerate
                    // description and a d_2.n modifier given 20.
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_refresh, 0, composerImpl2), app.editor.compose.StringResources.stringResource(StringResources.cd_regenerate, new Object[0], composerImpl2), d_2.n(v0.p_2.a, 20), this.tint, composerImpl2, 384, 0);
                } else {
                    composerImpl2.S();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                // The countdown is composed directly, without reading the second argument or
                // checking P. Its flag argument is built from the constant 1 rather than from the
                // caller's flags.
                DeviceLimitKt.ResetCountdown(this.tint, composer3, j0.b_2.F(1) | 0);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int changed4 = (Integer) obj2;
                j0.o_2 composerImpl4 = (j0.o_2) composer4;
                if (composerImpl4.P(changed4 & 1, (changed4 & 3) != 2)) {
                    // Unlike the other painter branches, no modifier is supplied (null), and the
                    // trailing integer arguments are 0 and 4 instead of 384 and 0. The description
                    // comes from stringResourceNamed with an empty pair array.
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_zoom_out_map, 0, composerImpl4), app.editor.compose.StringResources.stringResourceNamed(StringResources.one_handed__close_btn_content_description, new Pair[0], composerImpl4), null, this.tint, composerImpl4, 0, 4);
                } else {
                    composerImpl4.S();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int changed5 = (Integer) obj2;
                j0.o_2 composerImpl5 = (j0.o_2) composer5;
                if (composerImpl5.P(changed5 & 1, (changed5 & 3) != 2)) {
                    v0.s_2 modifier2 = a_2.s(v0.p_2.a, 0, 0.0f, 0.0f, 0.0f, 14);
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_arrow_back, 0, composerImpl5), app.editor.compose.StringResources.stringResource(StringResources.cd_back_to_keyboard, new Object[0], composerImpl5), modifier2, this.tint, composerImpl5, 384, 0);
                } else {
                    composerImpl5.S();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int changed6 = (Integer) obj2;
                j0.o_2 composerImpl6 = (j0.o_2) composer6;
                if (composerImpl6.P(changed6 & 1, (changed6 & 3) != 2)) {
                    // Branch 5 draws an I0.f_2 value obtained from M0.c_2.t through X0_2.b, rather
                    // than a painter resource through X0_2.a.
                    I0.f_2 closeIcon = M0.c_2.t();
                    String closeDescription = app.editor.compose.StringResources.stringResource(StringResources.voice_banner_close, new Object[0], composerImpl6);
                    // The color drawn here is derived from 0.5f and the tint by C0.t_2.c, not the
                    // tint itself, and the icon gets a d_2.n modifier with 16.
                    long fadedTint = C0.t_2.c(0.5f, this.tint);
                    X0_2.b(closeIcon, closeDescription, d_2.n(v0.p_2.a, 16), fadedTint, composerImpl6, 384, 0);
                } else {
                    composerImpl6.S();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                int changed7 = (Integer) obj2;
                j0.o_2 composerImpl7 = (j0.o_2) composer7;
                if (composerImpl7.P(changed7 & 1, (changed7 & 3) != 2)) {
                    v0.s_2 modifier3 = a_2.p(v0.p_2.a, 6, 8);
                    // The color passes through AppHelpers.contrastingColor, so this icon is drawn
                    // in a color computed from the tint rather than in the tint itself.
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_keyboard_back, 0, composerImpl7), app.editor.compose.StringResources.stringResource(StringResources.cd_back, new Object[0], composerImpl7), modifier3, AppHelpers.contrastingColor(this.tint), composerImpl7, 384, 0);
                } else {
                    composerImpl7.S();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                int changed8 = (Integer) obj2;
                j0.o_2 composerImpl8 = (j0.o_2) composer8;
                if (composerImpl8.P(changed8 & 1, (changed8 & 3) != 2)) {
                    v0.s_2 modifier4 = a_2.s(v0.p_2.a, 0, 0.0f, 0.0f, 0.0f, 14);
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_arrow_back, 0, composerImpl8), app.editor.compose.StringResources.stringResource(StringResources.cd_back_to_keyboard, new Object[0], composerImpl8), modifier4, this.tint, composerImpl8, 384, 0);
                } else {
                    composerImpl8.S();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                int changed9 = (Integer) obj2;
                j0.o_2 composerImpl9 = (j0.o_2) composer9;
                if (composerImpl9.P(changed9 & 1, (changed9 & 3) != 2)) {
                    v0.s_2 modifier5 = a_2.s(v0.p_2.a, 0, 0.0f, 0.0f, 0.0f, 14);
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_arrow_back, 0, composerImpl9), app.editor.compose.StringResources.stringResource(StringResources.cd_back_to_keyboard, new Object[0], composerImpl9), modifier5, this.tint, composerImpl9, 384, 0);
                } else {
                    composerImpl9.S();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                int changed10 = (Integer) obj2;
                j0.o_2 composerImpl10 = (j0.o_2) composer10;
                if (composerImpl10.P(changed10 & 1, (changed10 & 3) != 2)) {
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_refresh, 0, composerImpl10), app.editor.compose.StringResources.stringResource(StringResources.cd_regenerate, new Object[0], composerImpl10), d_2.n(v0.p_2.a, 20), this.tint, composerImpl10, 384, 0);
                } else {
                    composerImpl10.S();
                }
                return Unit.INSTANCE;
            default:
                Composer composer11 = (Composer) obj;
                int changed11 = (Integer) obj2;
                j0.o_2 composerImpl11 = (j0.o_2) composer11;
                if (composerImpl11.P(changed11 & 1, (changed11 & 3) != 2)) {
                    v0.s_2 modifier6 = a_2.s(v0.p_2.a, 0, 0.0f, 0.0f, 0.0f, 14);
                    X0_2.a(ComposeRuntime.painterResource(DrawableIds.ic_arrow_back, 0, composerImpl11), app.editor.compose.StringResources.stringResource(StringResources.cd_back_to_keyboard, new Object[0], composerImpl11), modifier6, this.tint, composerImpl11, 384, 0);
                } else {
                    composerImpl11.S();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Keeps i as kind, so this is the overload that can select branches other than 2; the byte
     * value is not stored.
     */
    public IconButtonContent(long j, int i, byte b) {
        this.kind = i;
        this.tint = j;
    }
}
