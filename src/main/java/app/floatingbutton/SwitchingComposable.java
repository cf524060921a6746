/*
 * Composable lambda that calls one of eight composables, chosen by kind. It passes along two
 * general slots (first and second), an action and an int. Each typed constructor fixes its kind
 * and places its arguments in those slots. The general constructor takes kind from the caller and
 * is the only way to reach kinds 0, 2 and 3. invoke casts the slots back to the types its branch
 * expects. A slot holding the wrong type for its kind fails with ClassCastException when invoked.
 */
package app.floatingbutton;

import app.currency.KeyInputController;

import app.paywall.SubscriptionPaywall;
import app.paywall.YearlySwitchOffer;

import app.theme2.ThemeScreenKt;

import app.tutorial.TutorialPageData;
import app.tutorial.TutorialScreenKt;

import app.voice.VoiceBarComposables;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import A0.i_2;
import A0.v_2;

import j0.b_2;
import j0.k;

import v0.p_2;
import v0.s_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchingComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Picks the branch in invoke. The value 7, and any value outside 0 to 6, falls to the
     * TutorialScreenKt.PageCard branch.
     */
    public final int kind;

    /**
     * For kinds 0, 4 and 7, it is or-ed with 1 and passed through b_2.F as the callee's last
     * argument. Kinds 1, 2, 3, 5 and 6 pass it to their callee unchanged as an ordinary argument.
     */
    public final int changed;
    public final Object first;
    public final Object second;
    /**
     * Kept under one common type. Each branch casts it to a_2 or c_2, whichever its callee takes.
     */
    public final Jb.e_2 action;

    /**
     * Kind 1, the theme name input. i2 becomes changed and goes last in the ThemeNameInput call,
     * after the fixed b_2.F(49).
     */
    public SwitchingComposable(i_2 appBarState, v_2 appBarParams, a_2 function0, int i, int i2) {
        kind = 1;
        this.first = appBarState;
        this.second = appBarParams;
        this.action = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        
        final int i = this.kind;

        final Object first = this.first;
        final Object second = this.second;
        final Object action = this.action;
        final int changed = this.changed;

        k composer = (k) composerArg;
        int intValue = (Integer) flagsArg;
        switch (i) {
            case 0:
                // For example, changed 0 gives b_2.F(1) and changed 6 gives b_2.F(7). The low bit
                // is set before every such call.
                int updateChangedFlags = b_2.F(changed | 1);
                ComponentsKt.drawTextButton((String) first, (p_2) second, (a_2) action, composer, updateChangedFlags);
                return B_2.a;
            case 1:
                int updateChangedFlags2 = b_2.F(49);
                ThemeScreenKt.ThemeNameInput((i_2) first, (v_2) second, (a_2) action, composer, updateChangedFlags2, changed);
                return B_2.a;
            case 2:
                // Kinds 2 and 3 return whatever the lifecycle effect call returns rather than
                // B_2.a. They also forward the incoming flags unchanged.
                return LifecycleEffectKt.m((LifecycleOwner) first, (LifecycleStartStopEffectScope) second, (c_2) action, changed, composer, intValue);
            case 3:
                return LifecycleEffectKt.f((LifecycleOwner) first, (LifecycleResumePauseEffectScope) second, (c_2) action, changed, composer, intValue);
            case 4:
                int updateChangedFlags3 = b_2.F(changed | 1);
                // The string sits in first and the offer in second, yet the call passes the offer
                // before the string. Both the kind 4 constructor and this line must keep that
                // swap.
                SubscriptionPaywall.showAnnualOfferCard((YearlySwitchOffer) second, (String) first, (a_2) action, composer, updateChangedFlags3);
                return B_2.a;
            case 5:
                int updateChangedFlags4 = b_2.F(24577);
                // The action goes first, then the two other functions from first and second.
                // changed is passed before the composer, with the fixed b_2.F(24577) last.
                VoiceBarComposables.resultBar((a_2) action, (a_2) first, (a_2) second, changed, composer, updateChangedFlags4);
                return B_2.a;
            case 6:
                int updateChangedFlags5 = b_2.F(1);
                VoiceBarComposables.loadingBar((KeyInputController) first, changed, (s_2) second, (a_2) action, composer, updateChangedFlags5);
                return B_2.a;
            default:
                int updateChangedFlags6 = b_2.F(changed | 1);
                TutorialScreenKt.PageCard((TutorialPageData) first, (a_2) action, (s_2) second, composer, updateChangedFlags6);
                return B_2.a;
        }
    }

    /**
     * Kind 6. Here the first int, not the last, becomes changed, and the controller, modifier and
     * action fill first, second and action.
     */
    public SwitchingComposable(KeyInputController keyInputController, int i, s_2 modifier, a_2 function0, int i2) {
        
        this.kind = 6;
        this.first = keyInputController;
        this.changed = i;
        this.second = modifier;
        this.action = function0;
    }

    public SwitchingComposable(Object first, Object second, Jb.e_2 action, int changed, int kind) {
        
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.action = action;
        this.changed = changed;
    }

    /**
     * Kind 5. The first function becomes action and the next two fill first and second in order.
     */
    public SwitchingComposable(a_2 function0, a_2 function02, a_2 function03, int i, int i2) {
        
        this.kind = 5;
        this.action = function0;
        this.first = function02;
        this.second = function03;
        this.changed = i;
    }

    public SwitchingComposable(YearlySwitchOffer yearlySwitchOffer, String str, a_2 function0, int i) {
        
        this.kind = 4;
        this.second = yearlySwitchOffer;
        this.first = str;
        this.action = function0;
        this.changed = i;
    }

    public SwitchingComposable(TutorialPageData tutorialPageData, a_2 function0, s_2 modifier, int i) {
        
        this.kind = 7;
        this.first = tutorialPageData;
        this.action = function0;
        this.second = modifier;
        this.changed = i;
    }
}
