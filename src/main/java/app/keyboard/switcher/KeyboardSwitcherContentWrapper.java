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
    public final boolean expanded;
    public final Function1 onExpand;
    public final Function0 onCollapse;
    public final Function1 onSelect;
    public final Function0 onDismiss;

    /**
     * The trailing int is accepted but not stored.
     */
    public KeyboardSwitcherContentWrapper(ArrayList arrayList, Function0 function0, long j, List list, boolean z, Function1 function1, Function0 function02, Function1 function12, Function0 function03, int i) {
        this.items = arrayList;
        this.onSwitch = function0;
        this.spacing = j;
        this.selectedItems = list;
        this.expanded = z;
        this.onExpand = function1;
        this.onCollapse = function02;
        this.onSelect = function12;
        this.onDismiss = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Passes 1572913 through j0.b_2.F, one more than the 1572912 that KeyboardSwitcherContent
        // passes. obj2 is only unboxed and its value is unused.
        KeyboardSwitcherKt.languageSheet(this.items, this.onSwitch, this.spacing, (List) this.selectedItems, this.expanded, this.onExpand, this.onCollapse, this.onSelect, this.onDismiss, (Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1572913));
        return Unit.INSTANCE;
    }
}
