/*
 * Keeps the arguments for LanguageComponents.LanguageDialog and calls it with a Composer when
 * invoked; the second invoke argument is not read. The kind field selects a branch, yet kind 0 and
 * all other values make the same call with the same arguments, so kind does not change the output.
 * changeFlags becomes the changed mask, and flags is passed on as the trailing defaults argument.
 */
package app.ui.compose;

import java.util.ArrayList;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsActionLambda implements Function2 {
    public final int kind;
    /**
     * Passed as LanguageDialog's first argument, followed by items, title and onClick in that
     * order.
     */
    public final ExpandableState style;
    public final ArrayList items;
    public final String title;
    public final Function1 onClick;
    public final long startTime;
    public final long endTime;
    public final float weight;
    /**
     * Forwarded as LanguageDialog's index argument, after weight; it is not range-checked here.
     */
    public final int index;
    public final boolean enabled;
    public final int changeFlags;
    public final int flags;

    public SettingsActionLambda(ExpandableState style, ArrayList items, String title, Function1 onClick, long startTime, long endTime, float weight, int index, boolean enabled, int changeFlags, int flags, int kind) {
        this.kind = kind;
        this.style = style;
        this.items = items;
        this.title = title;
        this.onClick = onClick;
        this.startTime = startTime;
        this.endTime = endTime;
        this.weight = weight;
        this.index = index;
        this.enabled = enabled;
        this.changeFlags = changeFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // The lowest bit is set before updateChangedFlags, so a stored changeFlags of 0
                // goes in as 1 and 4 goes in as 5. The flags field bypasses this step and is
                // forwarded unchanged.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                ArrayList itemList = this.items;
                String str = this.title;
                boolean isEnabled = this.enabled;
                int defaults = this.flags;
                LanguageComponents.LanguageDialog(this.style, itemList, str, this.onClick, this.startTime, this.endTime, this.weight, this.index, isEnabled, composer, updatedFlags, defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                ArrayList itemList = this.items;
                String str = this.title;
                boolean isEnabled = this.enabled;
                int defaults = this.flags;
                LanguageComponents.LanguageDialog(this.style, itemList, str, this.onClick, this.startTime, this.endTime, this.weight, this.index, isEnabled, composer, updatedFlags, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
