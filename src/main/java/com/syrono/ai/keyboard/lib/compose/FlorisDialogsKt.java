/*
 * Wraps JetPrefAlertDialog in two ready-made confirmation dialogs: one offers save, discard or
 * cancel for unsaved changes, and one confirms deleting a named item. Both fold each parameter's
 * change state into a bitmask and skip the body when nothing changed and the composer allows it.
 * Otherwise they resolve button labels from string resources, call the dialog and register a
 * restart object on the group's scope.
 */
package com.syrono.ai.keyboard.lib.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.syrono.ai.keyboard.R;
import com.syrono.ai.keyboard.app.home.theme.SnyggValueIconKt$SnyggValueIcon$3;
import com.skydoves.balloon.Balloon$passTouchEventToAnchor$1;

import dev.patrickgold.jetpref.material.ui.JetPrefAlertDialogKt;

import kotlin.Pair;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function0;

public abstract class FlorisDialogsKt {
    public static final void FlorisUnsavedChangesDialog(Modifier modifier, Function0 onSave, Function0 onDiscard, Function0 onDismiss, Composer composer, int changed, int defaults) {
        int changed$iv;
        UnsignedKt.checkNotNullParameter(onSave, "onSave");
        UnsignedKt.checkNotNullParameter(onDiscard, "onDiscard");
        UnsignedKt.checkNotNullParameter(onDismiss, "onDismiss");
        Composer $composer = composer.startRestartGroup(276009745);
        // Each parameter owns a three-bit slot in changed$iv, with masks 14, 112, 896 and 7168 for
        // modifier, onSave, onDiscard and onDismiss. A defaulted parameter gets 6, a slot the
        // caller already filled is kept, and otherwise the composer's check writes 4 for changed
        // or 2 for unchanged.
        if ((defaults & 1) != 0) {
            changed$iv = changed | 6;
        } else if ((changed & 14) == 0) {
            changed$iv = changed | ($composer.changed(modifier) ? 4 : 2);
        } else {
            changed$iv = changed;
        }
        if ((defaults & 2) != 0) {
            changed$iv |= 48;
        } else if ((changed & 112) == 0) {
            changed$iv |= $composer.changedInstance(onSave) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            changed$iv |= 384;
        } else if ((changed & 896) == 0) {
            changed$iv |= $composer.changedInstance(onDiscard) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            changed$iv |= 3072;
        } else if ((changed & 7168) == 0) {
            changed$iv |= $composer.changedInstance(onDismiss) ? 2048 : 1024;
        }
        // Skipping needs bit 0 clear and each slot showing unchanged without its top bit. With all
        // four slots at 2, the masked value is 2+16+128+1024 = 1170. If onSave changed, its slot
        // holds 32, bit 16 is missing and the body runs.
        if ((changed$iv & 5851) != 1170 || !$composer.getSkipping()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion_2;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(276009745, changed$iv, -1, "com.syrono.ai.keyboard.lib.compose.FlorisUnsavedChangesDialog (FlorisDialogs.kt:33)");
            }
            String stringRes = ResourcesKt.stringRes(R.string.action__discard_confirm_title, new Pair[0], $composer, 64);
            // The shifts move each slot to the position its value takes in the dialog's arguments:
            // modifier to the second, onSave to the fifth and onDiscard to the eighth. onDismiss
            // goes to the eleventh and thirteenth in the second flag word, since it is passed
            // twice.
            JetPrefAlertDialogKt.JetPrefAlertDialog_r_XKW88(stringRes, modifier, ResourcesKt.stringRes(R.string.action__save, new Pair[0], $composer, 64), null, onSave, ResourcesKt.stringRes(R.string.action__discard, new Pair[0], $composer, 64), null, onDiscard, ResourcesKt.stringRes(R.string.action__cancel, new Pair[0], $composer, 64), null, onDismiss, false, onDismiss, null, null, null, null, 0L, 0L, null, ComposableSingletons$FlorisDialogsKt.lambda_1, $composer, ((changed$iv << 3) & 112) | ((changed$iv << 9) & 57344) | ((changed$iv << 15) & 29360128), ((changed$iv >> 9) & 14) | ((changed$iv >> 3) & 896), 6, 1043016);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // A non-null scope receives an object built from this call's arguments, the caller's
        // original changed and defaults values, and a trailing 6 where FlorisConfirmDeleteDialog
        // passes 5.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SnyggValueIconKt$SnyggValueIcon$3(modifier, onSave, onDiscard, onDismiss, changed, defaults, 6));
        }
    }

    public static final void FlorisConfirmDeleteDialog(Modifier modifier, Function0 onConfirm, Function0 onDismiss, String what, Composer composer, int changed, int defaults) {
        int changed$iv;
        UnsignedKt.checkNotNullParameter(onConfirm, "onConfirm");
        UnsignedKt.checkNotNullParameter(onDismiss, "onDismiss");
        UnsignedKt.checkNotNullParameter(what, "what");
        Composer $composer = composer.startRestartGroup(2136883300);
        if ((defaults & 1) != 0) {
            changed$iv = changed | 6;
        } else if ((changed & 14) == 0) {
            changed$iv = changed | ($composer.changed(modifier) ? 4 : 2);
        } else {
            changed$iv = changed;
        }
        int changed$iv2 = defaults & 2;
        if (changed$iv2 != 0) {
            changed$iv |= 48;
        } else if ((changed & 112) == 0) {
            changed$iv |= $composer.changedInstance(onConfirm) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            changed$iv |= 384;
        } else if ((changed & 896) == 0) {
            changed$iv |= $composer.changedInstance(onDismiss) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            changed$iv |= 3072;
        } else if ((changed & 7168) == 0) {
            // Unlike the unsaved-changes dialog, the fourth slot tracks what with changed() rather
            // than changedInstance(), so the string is compared by value.
            changed$iv |= $composer.changed(what) ? 2048 : 1024;
        }
        if ((changed$iv & 5851) != 1170 || !$composer.getSkipping()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion_2;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2136883300, changed$iv, -1, "com.syrono.ai.keyboard.lib.compose.FlorisConfirmDeleteDialog (FlorisDialogs.kt:14)");
            }
            // Only onConfirm and onDismiss reach the dialog through flag bits, in the second and
            // eighth argument slots, and the second flag word is 0. The value of what reaches the
            // dialog only inside the content lambda, keyed 370644015 and built around a
            // Balloon$passTouchEventToAnchor$1 that carries what.
            JetPrefAlertDialogKt.JetPrefAlertDialog_r_XKW88(ResourcesKt.stringRes(R.string.action__delete_confirm_title, new Pair[0], $composer, 64), modifier, ResourcesKt.stringRes(R.string.action__delete, new Pair[0], $composer, 64), null, onConfirm, ResourcesKt.stringRes(R.string.action__cancel, new Pair[0], $composer, 64), null, onDismiss, null, null, null, false, null, null, null, null, null, 0L, 0L, null, ComposableLambdaKt.composableLambda($composer, 370644015, true, new Balloon$passTouchEventToAnchor$1(what, 5)), $composer, ((changed$iv << 3) & 112) | ((changed$iv << 15) & 29360128) | ((changed$iv << 9) & 57344), 0, 6, 1048392);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SnyggValueIconKt$SnyggValueIcon$3(modifier, onConfirm, onDismiss, what, changed, defaults, 5));
        }
    }
}
