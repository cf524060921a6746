/*
 * Holds every argument of one languageSheet call and replays the call when invoked with a
 * composer, so the sheet can be recomposed with the same items, spacing, selection, expanded flag
 * and callbacks. The trailing int constructor argument is not stored anywhere.
 */
package app.keyboard.switcher;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import java.util.List;

public final class KeyboardSwitcherContentWrapper implements Function2 {

    public final ArrayList items;
    public final Function0 onSwitch;
    public final long spacing;
    public final Object selectedItems;
    /**
     * KeyboardSwitcherContent supplies true here when the switcher has at most one item.
     */
    public final boolean expanded;
    public final Function1 onExpand;
    public final Function0 onCollapse;
    public final Function1 onSelect;
    public final Function0 onDismiss;

    /**
     * Fields are kept in the order languageSheet expects; selectedItems is stored as Object and
     * cast back to List on every invoke.
     */
    public KeyboardSwitcherContentWrapper(ArrayList items, Function0 onSwitch, long spacing, List selectedItems, boolean expanded, Function1 onExpand, Function0 onCollapse, Function1 onSelect, Function0 onDismiss, int i) {
        this.items = items;
        this.onSwitch = onSwitch;
        this.spacing = spacing;
        this.selectedItems = selectedItems;
        this.expanded = expanded;
        this.onExpand = onExpand;
        this.onCollapse = onCollapse;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // Passes 1572913 through updateChangedFlags, one more than the 1572912 that KeyboardSwitcherContent
        // passes. changed is only unboxed and its value is unused.
        KeyboardSwitcherKt.languageSheet(this.items, this.onSwitch, this.spacing, (List) this.selectedItems, this.expanded, this.onExpand, this.onCollapse, this.onSelect, this.onDismiss, (Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1572913));
        return Unit.INSTANCE;
    }
}
