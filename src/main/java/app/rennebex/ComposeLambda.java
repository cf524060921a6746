/*
 * Renders one of four composables, chosen by kind, from a single Function2 of (composer, changed).
 * Cases 0, 1 and the default forward flag, content and endIndex to TapThisHint, SuggestIndicator
 * or TryOutCompleteBadge with recomputed changed flags. Case 2 draws a rating emoji itself, with
 * an effect keyed on flag.
 */
package app.rennebex;

import account.ui.SelectedIconBounce;
import app.backup.DrawableIds;
import suggest.SuggestComposables;
import app.tryout.TryOutScreenKt;
import app.compose.util.AppHelpers;

/**
 * One body for four composables, chosen by kind. content must match kind (0: kotlin.jvm.functions.Function1, 1: v0.p_2, 2:
 * B.e_2, other: v0.s_2), or invoke throws ClassCastException.
 */
public final class ComposeLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Passed to every target. In case 2 it also keys the SelectedIconBounce effect.
     */
    public final boolean flag;
    /**
     * In cases 0, 1 and the default, this is passed through as the last int argument. In case 2 it
     * is the selected rating, compared against -1 and 1 to 4.
     */
    public final int endIndex;
    /**
     * In cases 0, 1 and the default, it is OR'ed with 1 and passed through j0.b_2.F as the changed
     * argument. In case 2 it is this slot's rating and goes into the "Rating " description.
     */
    public final int startIndex;
    public final Object content;
    public final int kind;


    /**
     * Fixes kind to 1, so invoke always routes to SuggestIndicator with modifier as its first
     * argument.
     */
    public ComposeLambda(v0.p_2 modifier, boolean flag, int startIndex, int endIndex) {
        this.kind = 1;
        this.content = modifier;
        this.flag = flag;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * General constructor: the caller must pair content with the type its kind expects.
     */
    public ComposeLambda(boolean flag, Object content, int startIndex, int endIndex, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.content = content;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }


    @Override
    public final Object invoke(Object composer, Object changed) {
        j0.k $composer = (j0.k) composer;
        Integer $changed = (Integer) changed;
        switch (this.kind) {
            case 0:
                {
                    // The getClass call throws NullPointerException on a null changed value; the
                    // value is not used otherwise.
                    $changed.getClass();
                    // Setting the low bit before F: startIndex 6 becomes 7, while 7 stays 7.
                    int updatedChanged = j0.b_2.F(this.startIndex | 1);
                    kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.content;
                    int defaults = this.endIndex;
                    AppHelpers.TapThisHint(this.flag, function1, $composer, updatedChanged, defaults);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    $changed.getClass();
                    int updatedChanged = j0.b_2.F(this.startIndex | 1);
                    boolean flag = this.flag;
                    int defaults = this.endIndex;
                    SuggestComposables.SuggestIndicator((v0.p_2) this.content, flag, $composer, updatedChanged, defaults);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    int changedValue = $changed;
                    j0.o_2 composerImpl = (j0.o_2) $composer;
                    // P receives the low bit of changed and whether its low two bits differ from
                    // 2. For example, changed 2 gives false and changed 3 gives true. When P
                    // returns false, the drawing is skipped and S is called instead.
                    if (composerImpl.P(changedValue & 1, (changedValue & 3) != 2)) {
                        boolean flag = this.flag;
                        Boolean key = flag;
                        // The effect is rebuilt when h(flag) or i(animatable) reports true, or
                        // when M returns j0.j_2.a. Otherwise the object stored earlier through j0
                        // is reused.
                        boolean invalid = composerImpl.h(flag);
                        B.e_2 animatable = (B.e_2) this.content;
                        invalid = invalid | composerImpl.i(animatable);
                        Object effect = composerImpl.M();
                        if (invalid || effect == j0.j_2.a) {
                            effect = new SelectedIconBounce(flag, animatable, null);
                            composerImpl.j0(effect);
                        }
                        j0.b_2.f((kotlin.jvm.functions.Function2) effect, composerImpl, key);
                        v0.s_2 modifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.d_2.c, 10);
                        int rating = this.startIndex;
                        int selected = this.endIndex;
                        // Emoji slots up to the selected rating show that rating's yellow face, the rest stay grey.
                        int drawable = selected != -1
                                ? selected != 1
                                ? selected != 2
                                ? selected != 3
                                ? selected != 4
                                ? rating != 1
                                ? rating != 2
                                ? rating != 3 ? rating != 4 ? DrawableIds.rating_emoji_5_yellow : DrawableIds.rating_emoji_5_yellow
                                : DrawableIds.rating_emoji_5_yellow : DrawableIds.rating_emoji_5_yellow
                                : DrawableIds.rating_emoji_5_yellow
                                : rating != 1
                                ? rating != 2
                                ? rating != 3 ? rating != 4 ? DrawableIds.rating_emoji_5_grey : DrawableIds.rating_emoji_4_yellow
                                : DrawableIds.rating_emoji_4_yellow : DrawableIds.rating_emoji_4_yellow
                                : DrawableIds.rating_emoji_4_yellow
                                : rating != 1
                                ? rating != 2
                                ? rating != 3 ? rating != 4 ? DrawableIds.rating_emoji_5_grey : DrawableIds.rating_emoji_4_grey
                                : DrawableIds.rating_emoji_3_yellow : DrawableIds.rating_emoji_3_yellow
                                : DrawableIds.rating_emoji_3_yellow
                                : rating != 1
                                ? rating != 2
                                ? rating != 3 ? rating != 4 ? DrawableIds.rating_emoji_5_grey : DrawableIds.rating_emoji_4_grey
                                : DrawableIds.rating_emoji_3_grey : DrawableIds.rating_emoji_2_yellow
                                : DrawableIds.rating_emoji_2_yellow
                                : rating != 1
                                ? rating != 2
                                ? rating != 3 ? rating != 4 ? DrawableIds.rating_emoji_5_grey : DrawableIds.rating_emoji_4_grey
                                : DrawableIds.rating_emoji_3_grey : DrawableIds.rating_emoji_2_grey
                                : DrawableIds.rating_emoji_1_yellow
                                : rating != 1
                                ? rating != 2
                                ? rating != 3 ? rating != 4 ? DrawableIds.rating_emoji_5_grey : DrawableIds.rating_emoji_4_grey
                                : DrawableIds.rating_emoji_3_grey : DrawableIds.rating_emoji_2_grey
                                : DrawableIds.rating_emoji_1_grey;
                        g0.n0_2.a(G7.d_2.J(drawable, 0, composerImpl), g2.a_2.e(rating, "Rating "), modifier, C0.t_2.m, composerImpl, 3456, 0);
                    } else {
                        composerImpl.S();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    $changed.getClass();
                    int updatedChanged = j0.b_2.F(this.startIndex | 1);
                    // The default branch takes every kind other than 0, 1 and 2, so an unexpected
                    // kind ends up here and still needs a v0.s_2 content.
                    v0.s_2 $this$TryFeaturesCompleteBadge = (v0.s_2) this.content;
                    int defaults = this.endIndex;
                    TryOutScreenKt.TryOutCompleteBadge(this.flag, $this$TryFeaturesCompleteBadge, $composer, updatedChanged, defaults);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
