/*
 * Composable content lambda whose switchingField picks one of five screens, with the four Object
 * fields read as different types in each mode. Mode 0 draws a permission settings row: a try-it
 * row when showTryStep is set, otherwise a step-one or step-two row chosen by the Boolean in
 * enabledState, each with a remembered click callback. Mode 1 reads three states and passes a list
 * plus remembered setters to ParcelComposeUtils.FilterableItemList. Modes 2, 3 and the default
 * forward the fields to a theme rule section, a sync selection screen and a sync option row. Every
 * branch casts without checks, so the fields must match the mode.
 */
package app.floatingbutton;

import android.content.Context;

import app.core.ParcelComposeUtils;
import app.currency2.StateSetterCallback;
import app.cloudsync.ItemCounts;
import app.cloudsync.SyncScreensKt;
import app.editor.compose.StringResources;
import androidx.navigation.NavHostController;
import app.sync2.OnboardingStep;
import app.theme2.ClearPropertyToEdit;
import app.theme2.StateToggler;
import app.theme2.ThemeRuleSection;
import base.ComposeFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.SuspendFunction2;
import resources.Strings;
import androidx.compose.runtime.Composer;
import runtime.ComposerEmpty;
import androidx.compose.runtime.ComposerImpl;
import runtime.EmptyComposerValue;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import style.rules.RuleCategory;
import style.rules.RuleSelector;
import ui.Modifier;

import java.util.ArrayList;

public final class PermissionScreenContent implements SuspendFunction2 {
    /**
     * Holds a Context in mode 0, an ArrayList in mode 1, a RuleSelector in mode 2, a Map in mode 3
     * and an OnboardingStep in the default mode.
     */
    public final Object t;
    /**
     * Holds a NavHostController in mode 0, a Boolean MutableState in mode 1, a RuleCategory in
     * mode 2, an ItemCounts in mode 3 and a String otherwise.
     */
    public final Object t2;
    /**
     * Holds a Boolean MutableState in mode 0, a numeric MutableState in mode 1, a
     * ClearPropertyToEdit in mode 2, a Function0 in mode 3 and a Modifier otherwise.
     */
    public final Object enabledState;
    /**
     * Holds a Function1 in modes 0 and 3, a Boolean MutableState in mode 1, and a Function0 in
     * mode 2 and the default mode.
     */
    public final Object t4;
    /**
     * In mode 0 it selects the try-it row; every other mode passes it on as a plain flag.
     */
    public final boolean showTryStep;
    public final int switchingField;

    public PermissionScreenContent(boolean showTryStep, Context context, NavHostController navController2, Function1 onPermissionRequest, MutableState enabledState) {
        this.switchingField = 0;
        this.showTryStep = showTryStep;
        this.t = context;
        this.t2 = navController2;
        this.t4 = onPermissionRequest;
        this.enabledState = enabledState;
    }

    /**
     * Takes the mode from its last argument. The parameter named t4 is stored in enabledState and
     * onPermissionRequest in t4, which matches how the later branches read them.
     */
    public PermissionScreenContent(Object t, Object t2, boolean showTryStep, ComposeFunction onPermissionRequest, Object t4, int temp, int switchingField) {
        this.switchingField = switchingField;
        this.t = t;
        this.showTryStep = showTryStep;
        this.t2 = t2;
        this.t4 = onPermissionRequest;
        this.enabledState = t4;
    }

    /**
     * Fixes mode 1: the list goes to t, the numeric state to enabledState, and the two Boolean
     * states to t2 and t4.
     */
    public PermissionScreenContent(ArrayList arrayList, boolean showTryStep, MutableState enabledState, MutableState mutableState, MutableState mutableState2) {
        this.switchingField = 1;
        this.showTryStep = showTryStep;
        this.t = arrayList;
        this.enabledState = enabledState;
        this.t2 = mutableState;
        this.t4 = mutableState2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String stringResource2;
        String stringResource3;
        switch (this.switchingField) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                // The low two bits of the changed flags, passed through shouldExecute, decide
                // whether to draw or to skip to the end of the group.
                if (composerImpl2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    EmptyComposerValue empty = ComposerEmpty.Empty;
                    if (this.showTryStep) {
                        // Each of the three rows opens its own replaceable group with a distinct
                        // key and closes it with endGroup in the same branch. Switching rows
                        // therefore replaces the old group's slots instead of reusing them for a
                        // different row.
                        composerImpl2.startReplaceableGroup(1843136375);
                        stringResource2 = StringResources.stringResource(Strings.fb_try_once, new Object[0], composerImpl2);
                        String stringResource4 = StringResources.stringResource(Strings.fb_perm_footer, new Object[0], composerImpl2);
                        // The try-it callback is rebuilt when either the Context or the
                        // NavHostController instance changes; otherwise it is reused from the
                        // slot.
                        boolean changed = composerImpl2.changedInstance(this.t) | composerImpl2.changedInstance(this.t2);
                        Object rememberedValue = composerImpl2.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            TryItAction tryItAction = new TryItAction(0, (Context) this.t, (NavHostController) this.t2);
                            rememberedValue = tryItAction;
                            composerImpl2.updateRememberedValue(tryItAction);
                        }
                        ComponentsKt.drawSettingsItem(stringResource2, stringResource4, null, null, (Function0) rememberedValue, composerImpl2, 0, 12);
                        composerImpl2.endGroup(false);
                    } else {
                        // Example: a false enabledState shows fb_enable_step_1 with
                        // PermissionTypeAction mode 2, and a true one shows fb_enable_step_2 with
                        // mode 3.
                        boolean booleanValue = ((Boolean) ((MutableState) this.enabledState).getValue()).booleanValue();
                        Function1 function1 = (Function1) this.t4;
                        if (!booleanValue) {
                            composerImpl2.startReplaceableGroup(1843149421);
                            stringResource3 = StringResources.stringResource(Strings.fb_enable_step_1, new Object[0], composerImpl2);
                            String stringResource5 = StringResources.stringResource(Strings.fb_perm_footer, new Object[0], composerImpl2);
                            // changed is an equality check, unlike changedInstance, so an equal
                            // Function1 keeps the remembered action.
                            boolean changed2 = composerImpl2.changed(function1);
                            Object rememberedValue2 = composerImpl2.rememberedValue();
                            if (changed2 || rememberedValue2 == empty) {
                                PermissionTypeAction permissionTypeAction = new PermissionTypeAction(2, function1);
                                rememberedValue2 = permissionTypeAction;
                                composerImpl2.updateRememberedValue(permissionTypeAction);
                            }
                            ComponentsKt.drawSettingsItem(stringResource3, stringResource5, null, null, (Function0) rememberedValue2, composerImpl2, 0, 12);
                            composerImpl2.endGroup(false);
                        } else {
                            composerImpl2.startReplaceableGroup(1843156019);
                            stringResource3 = StringResources.stringResource(Strings.fb_enable_step_2, new Object[0], composerImpl2);
                            String stringResource6 = StringResources.stringResource(Strings.fb_perm_footer, new Object[0], composerImpl2);
                            boolean changed3 = composerImpl2.changed(function1);
                            Object rememberedValue3 = composerImpl2.rememberedValue();
                            if (changed3 || rememberedValue3 == empty) {
                                PermissionTypeAction permissionTypeAction2 = new PermissionTypeAction(3, function1);
                                rememberedValue3 = permissionTypeAction2;
                                composerImpl2.updateRememberedValue(permissionTypeAction2);
                            }
                            ComponentsKt.drawSettingsItem(stringResource3, stringResource6, null, null, (Function0) rememberedValue3, composerImpl2, 0, 12);
                            composerImpl2.endGroup(false);
                        }
                    }
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl4 = (ComposerImpl) composer2;
                if (composerImpl4.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Both states are read during composition on each pass, so this content
                    // recomposes when either of them changes.
                    boolean booleanValue2 = ((Boolean) ((MutableState) this.t2).getValue()).booleanValue();
                    int intValue3 = ((Number) ((MutableState) this.enabledState).getValue()).intValue();
                    // Worked example: t4 true with enabledState 0 gives true, while t4 true with
                    // enabledState 2, or t4 false, gives false.
                    boolean z = ((Boolean) ((MutableState) this.t4).getValue()).booleanValue() && ((Number) ((MutableState) this.enabledState).getValue()).intValue() == 0;
                    boolean changed4 = composerImpl4.changed(this.enabledState);
                    Object rememberedValue4 = composerImpl4.rememberedValue();
                    EmptyComposerValue empty2 = ComposerEmpty.Empty;
                    // The setter is keyed on the enabledState object and is rebuilt only when that
                    // object changes or the slot is empty.
                    if (changed4 || rememberedValue4 == empty2) {
                        StateSetterCallback stateSetterCallback = new StateSetterCallback(8, (MutableState) this.enabledState);
                        rememberedValue4 = stateSetterCallback;
                        composerImpl4.updateRememberedValue(stateSetterCallback);
                    }
                    Function1 function12 = (Function1) rememberedValue4;
                    // The two togglers have no key check: each is created once, when its slot is
                    // empty, and reused after that. The three rememberedValue reads consume slots
                    // in order, so reordering them would hand each callback a different slot.
                    Object rememberedValue5 = composerImpl4.rememberedValue();
                    if (rememberedValue5 == empty2) {
                        StateToggler stateToggler = new StateToggler(13, (MutableState) this.t2);
                        rememberedValue5 = stateToggler;
                        composerImpl4.updateRememberedValue(stateToggler);
                    }
                    Function0 function0 = (Function0) rememberedValue5;
                    Object rememberedValue6 = composerImpl4.rememberedValue();
                    if (rememberedValue6 == empty2) {
                        StateToggler stateToggler2 = new StateToggler(14, (MutableState) this.t2);
                        rememberedValue6 = stateToggler2;
                        composerImpl4.updateRememberedValue(stateToggler2);
                    }
                    // The arguments go in this order: the list, the Boolean and int reads,
                    // showTryStep, the derived flag, the setter and both togglers, with null in
                    // two positions.
                    ParcelComposeUtils.FilterableItemList((ArrayList) this.t, booleanValue2, intValue3, null, this.showTryStep, z, null, function12, function0, (Function0) rememberedValue6, composerImpl4, 905969664, 72);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                final Composer composer3 = (Composer) composerArg;
                // Modes 2 and the default ignore changedArg and pass updateChangedFlags(1), while
                // mode 3 passes updateChangedFlags(3079).
                final int nUpdateChangedFlags = SnapshotStateKt.updateChangedFlags(1);
                final ClearPropertyToEdit clearPropertyToEdit = (ClearPropertyToEdit) this.enabledState;
                // Mode 2 forwards t, t2, showTryStep, t4 and enabledState in that order, each cast
                // to the theme-rule type the callee takes.
                ThemeRuleSection.show((RuleSelector) this.t, (RuleCategory) this.t2, this.showTryStep, (Function0) this.t4, clearPropertyToEdit, composer3, nUpdateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                int nUpdateChangedFlags2 = SnapshotStateKt.updateChangedFlags(3079);
                java.util.Map map = (java.util.Map) this.t;
                Object composable = this.t2;
                Function1 functionStartSync = (Function1) this.t4;
                // Mode 3 forwards the map, the item counts, showTryStep, the Function1 in t4 and
                // the Function0 in enabledState.
                SyncScreensKt.WhatToSyncContent(map, (ItemCounts) composable, this.showTryStep, functionStartSync, (Function0) this.enabledState, composer4, nUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) composerArg;
                int nUpdateChangedFlags3 = SnapshotStateKt.updateChangedFlags(1);
                // Any mode other than 0 to 3 lands here and forwards an onboarding step, a string,
                // showTryStep, a Function0 and a Modifier.
                SyncScreensKt.SyncOptionRow((OnboardingStep) this.t, (String) this.t2, this.showTryStep, (Function0) this.t4, (Modifier) this.enabledState, composer5, nUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
