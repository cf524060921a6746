/*
 * Supplies one of three composable slots, chosen by arity. It draws a settings row labelled
 * fb_turn_on_two_2, a settings row labelled fb_try_it, or a top app bar titled fb_title. Each slot
 * hands the stored action to the item it draws. Every branch first gives the composer's P a skip
 * check built from the flags. When P returns false, the branch calls S and draws nothing.
 */
package app.floatingbutton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import j0.k;
import j0.o_2;

import kotlin.Unit;

import app.backup.StringResources;

import app.strings.StringKeys;

public final class FeedbackPromptContent implements e_2 {
    public final a_2 action;
    public final int arity;
    
    public FeedbackPromptContent(int i, a_2 function0) {
        this.arity = i;
        this.action = function0;
    }
    
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        
        final int i = this.arity;
        
        k composer = (k) composerArg;
        int intValue = (Integer) flagsArg;

        // Only 0 and 1 pick the settings rows. Case 2 and the default are identical, so any arity
        // of 2 or more, or a negative one, gives the title bar.
        switch (i) {
            case 0: {
                boolean z;
                // The second P argument is false only when the low two flag bits equal 2. For
                // example, flags 2 give false, while 0, 1 or 3 give true. The first argument is
                // the low bit alone.
                if ((intValue & 3) != 2) {
                    z = true;
                } else {
                    z = false;
                }
                o_2 composerImpl = (o_2) composer;
                if (composerImpl.P(intValue & 1, z)) {

                    ComponentsKt.drawSettingsItem(StringResources.stringResource(StringKeys.fb_turn_on_two_2, new Object[0], composerImpl), null, null, null, this.action, composerImpl, 0, 14);
                } else {
                    // The skip path still returns B_2.a, so callers get the same result whether or
                    // not anything was drawn.
                    composerImpl.S();
                }
                return B_2.a;
            }
            case 1: {
                boolean z;
                if ((intValue & 3) != 2) {
                    z = true;
                } else {
                    z = false;
                }
                o_2 composerImpl = (o_2) composer;
                if (composerImpl.P(intValue & 1, z)) {

                    ComponentsKt.drawSettingsItem(StringResources.stringResource(StringKeys.fb_try_it, new Object[0], composerImpl), null, null, null, this.action, composerImpl, 0, 14);
                } else {
                    composerImpl.S();
                }
                return B_2.a;
            }
            case 2: {
                boolean z;
                if ((intValue & 3) != 2) {
                    z = true;
                } else {
                    z = false;
                }
                o_2 composerImpl = (o_2) composer;
                if (composerImpl.P(intValue & 1, z)) {

                    // Unlike the settings rows, the title bar takes the action as its second
                    // argument, and the label lookup runs inside the drawing branch.
                    ComponentsKt.drawTopAppBar(StringResources.stringResource(StringKeys.fb_title, new Object[0], composerImpl), this.action, null, composerImpl, 0, 4);
                } else {
                    composerImpl.S();
                }
                return B_2.a;
            }
            default: {
                boolean z;
                if ((intValue & 3) != 2) {
                    z = true;
                } else {
                    z = false;
                }
                o_2 composerImpl = (o_2) composer;
                if (composerImpl.P(intValue & 1, z)) {

                    ComponentsKt.drawTopAppBar(StringResources.stringResource(StringKeys.fb_title, new Object[0], composerImpl), this.action, null, composerImpl, 0, 4);
                } else {
                    composerImpl.S();
                }
                return B_2.a;
            }
        }
    }
}
