/*
 * A two-argument function that takes a composer and an Integer flags value and renders one of
 * several composables. The composable is chosen by kind from two stored objects and an int. invoke
 * casts primary and secondary to the types the chosen branch needs, so a kind paired with the
 * wrong payload throws ClassCastException. Every branch returns UnitValue.INSTANCE.
 */
package app.support;

import core.UnitValue;

import functions.NoArgFunction;
import functions.OneArgFunction;
import functions.TwoArgFunction;

import androidx.navigation.NavBackStackEntry;
import app.ui.compose.ShareTextAction;
import app.ui.compose.ThemeLambdaCache;
import app.floatingbutton.ComponentsKt;
import app.compose.util.AppHelpers;
import app.currency2.KeyboardPreviews;
import app.keyboard.textkey.KeyboardState;
import app.paywall.PaywallScreenKt;
import app.voice.LanguagePickerState;
import app.voice.VoiceLanguages;
import app.tutorial.TutorialPageData;
import app.tutorial.TutorialScreenKt;
import app.settings.preferences.PreferencesKt;

import material.Button2;

import text.TextStyling;

import composable.ContentLambda;

import ui.ModifierCompanion;
import ui.Modifier2;

import composition.ChangedFlags;
import composition.ComposerCore;
import composition.ComposerEmpty;
import composition.ComposerHandle;

import android.content.Context;

import java.util.List;

public final class ComposeLambda implements TwoArgFunction {
    // Selects which composable content invoke() renders.
    public final int kind;
    /**
     * Most kinds OR this with 1 and use it as changed flags. Kinds 1, 3 and the default branch use
     * it as a plain value instead.
     */
    public final int changed;
    public final Object primary;
    public final Object secondary;

    /**
     * defaultFlags is not stored. Kind 9 has no case of its own, so it runs the default branch.
     */
    public ComposeLambda(int changed, int defaultFlags, NoArgFunction onClick, Modifier2 modifier) {
        this.kind = 9;
        this.changed = changed;
        this.primary = onClick;
        this.secondary = modifier;
    }

    /**
     * Kind 3: items go to secondary and the callback to primary. defaultFlags is not stored.
     */
    public ComposeLambda(int changed, List items, OneArgFunction onSelect, int defaultFlags) {
        this.kind = 3;
        this.changed = changed;
        this.secondary = items;
        this.primary = onSelect;
    }

    public ComposeLambda(int changed, NoArgFunction action, Context context) {
        this.kind = 1;
        this.primary = action;
        this.secondary = context;
        this.changed = changed;
    }

    /**
     * This is the only constructor that sets kinds 0, 2 and 4 to 8. Any value without a case of
     * its own runs the default branch.
     */
    public ComposeLambda(Object secondary, int changed, int kind, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int updateChangedFlags;
        int lambdaKind = this.kind;
        Object secondaryValue = this.secondary;
        Object primaryValue = this.primary;
        int changedBits = this.changed;
        ComposerHandle composer = (ComposerHandle) composerArg;
        // flagsArg must be an Integer or this cast throws.
        int intValue = ((Integer) flagsArg).intValue();
        switch (lambdaKind) {
            case 0:
                // The low bit is forced on before updateChangedFlags, so for example a changed
                // value of 6 is passed in as 7.
                updateChangedFlags = ChangedFlags.updateChangedFlags(changedBits | 1);
                BackStackEntryEffectKt.backStackResumeEffect((NavBackStackEntry) secondaryValue, (NoArgFunction) primaryValue, composer, updateChangedFlags);
                return UnitValue.INSTANCE;
            case 1:
                ComposerCore composerCore = (ComposerCore) composer;
                // This passes bit 0 and whether the low two bits differ from 2. For example, flags
                // 2 give (0, false). If the composer declines, the group is skipped.
                if (composerCore.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    NoArgFunction function0 = (NoArgFunction) primaryValue;
                    boolean changed = composerCore.changed(function0);
                    Context context = (Context) secondaryValue;
                    changed = changed | composerCore.changedInstance(context);
                    changed = changed | composerCore.changedInt(changedBits);
                    Object rememberedValue = composerCore.rememberedValue();
                    // The remembered click action is rebuilt only when the function, the context
                    // or changedBits has changed, or when nothing is remembered yet. Otherwise the
                    // same instance is reused across recompositions.
                    if (changed || rememberedValue == ComposerEmpty.Empty) {
                        rememberedValue = new ShareTextAction(changedBits, function0, context);
                        composerCore.updateRememberedValue(rememberedValue);
                    }
                    NoArgFunction onClick = (NoArgFunction) rememberedValue;
                    Button2.Button(onClick, null, false, null, null, null, ThemeLambdaCache.getResetLabelLambda(), composer, 805306368, 510);
                } else {
                    composerCore.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 2:
                updateChangedFlags = ChangedFlags.updateChangedFlags(changedBits | 1);
                PreferencesKt.drawPreferenceSection((String) secondaryValue, (ContentLambda) primaryValue, composer, updateChangedFlags);
                return UnitValue.INSTANCE;
            case 3:
                // changedBits is passed as a plain first argument, and the flags are always built
                // from 1.
                AppHelpers.DictionaryTabs(changedBits, (List) secondaryValue, (OneArgFunction) primaryValue, composer, ChangedFlags.updateChangedFlags(1));
                return UnitValue.INSTANCE;
            case 4:
                updateChangedFlags = ChangedFlags.updateChangedFlags(changedBits | 1);
                ComponentsKt.drawSmallText((String) secondaryValue, (ModifierCompanion) primaryValue, composer, updateChangedFlags);
                return UnitValue.INSTANCE;
            case 5:
                updateChangedFlags = ChangedFlags.updateChangedFlags(changedBits | 1);
                KeyboardPreviews.KeyList((KeyboardState) secondaryValue, (Modifier2) primaryValue, composer, updateChangedFlags);
                return UnitValue.INSTANCE;
            case 6:
                updateChangedFlags = ChangedFlags.updateChangedFlags(changedBits | 1);
                // The argument order differs here: the flags come first and the modifier comes
                // last.
                PaywallScreenKt.showFeatureList(updateChangedFlags, (OneArgFunction) secondaryValue, composer, (Modifier2) primaryValue);
                return UnitValue.INSTANCE;
            case 7:
                updateChangedFlags = ChangedFlags.updateChangedFlags(changedBits | 1);
                VoiceLanguages.LanguageSelectorRow((LanguagePickerState) secondaryValue, (Modifier2) primaryValue, composer, updateChangedFlags);
                return UnitValue.INSTANCE;
            case 8:
                updateChangedFlags = ChangedFlags.updateChangedFlags(changedBits | 1);
                TutorialScreenKt.PageText((TutorialPageData) secondaryValue, (TextStyling) primaryValue, composer, updateChangedFlags);
                return UnitValue.INSTANCE;
            default:
                // This branch uses the fixed 3073 instead of changedBits, which is passed as an
                // ordinary first argument. secondary is cast to the modifier.
                updateChangedFlags = ChangedFlags.updateChangedFlags(3073);
                TutorialScreenKt.playLoopingRaw(changedBits, updateChangedFlags, (NoArgFunction) primaryValue, composer, (Modifier2) secondaryValue);
                return UnitValue.INSTANCE;
        }
    }
}
