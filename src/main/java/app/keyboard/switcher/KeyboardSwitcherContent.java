/*
 * Composable content for the keyboard switcher. On each composition it remembers five callbacks in
 * the composer's slots, rebuilding the ones that capture the IME service or the selected list when
 * those instances change. It then calls KeyboardSwitcherKt.languageSheet with the items, spacing,
 * selection and callbacks. The remembered slots are read in a fixed sequence, so the
 * rememberedValue and changedInstance calls must keep this order. Reordering them would pair
 * callbacks with the wrong slots.
 */
package app.keyboard.switcher;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import app.settings.defaults.DefaultValueProvider;

import com.syrono.ai.keyboard.FlorisImeService;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import java.util.ArrayList;

import java.util.List;

public final class KeyboardSwitcherContent implements Function2 {
    public final long spacing;
    public final FlorisImeService service;
    public final Object selectedItems;
    public final ArrayList items;

    public KeyboardSwitcherContent(ArrayList list, long j2, List list2, FlorisImeService serviceVar) {
        this.items = list;
        this.spacing = j2;
        this.selectedItems = list2;
        this.service = serviceVar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The body is skipped only when the low two bits of changed equal 2 and the composer is
        // currently skipping; otherwise it recomposes in full.
        if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
            // Remembered callbacks; those capturing the service or the selection are recreated when these change.
            Object empty = Composer.Companion.getEmpty();
            // Composer.Companion.getEmpty() marks a slot never written, so this switch callback is
            // created on the first composition and reused afterwards.
            Object rememberedSwitch = composerImpl.rememberedValue();
            if (rememberedSwitch == empty) {
                rememberedSwitch = new DefaultValueProvider(21);
                composerImpl.updateRememberedValue(rememberedSwitch);
            }
            Function0 onSwitch = (Function0) rememberedSwitch;
            ArrayList items = this.items;
            // With zero or one item this is true, and it fills the parameter that languageSheet
            // takes as expanded.
            boolean singleItem = items.size() <= 1;
            FlorisImeService service = this.service;
            // If the service instance differs from the previous composition, the expand callback
            // is rebuilt so it captures the current service rather than a stale one.
            boolean serviceChanged = composerImpl.changedInstance(service);
            Object rememberedExpand = composerImpl.rememberedValue();
            if (serviceChanged || rememberedExpand == empty) {
                rememberedExpand = new KeyboardSwitcherCallback(service, 0);
                composerImpl.updateRememberedValue(rememberedExpand);
            }
            Function1 onExpand = (Function1) rememberedExpand;
            Object rememberedCollapse = composerImpl.rememberedValue();
            if (rememberedCollapse == empty) {
                rememberedCollapse = new DefaultValueProvider(22);
                composerImpl.updateRememberedValue(rememberedCollapse);
            }
            Function0 onCollapse = (Function0) rememberedCollapse;
            // The service is checked again rather than reusing serviceChanged, because each
            // changedInstance call reads its own slot in sequence.
            boolean serviceChanged2 = composerImpl.changedInstance(service);
            Object rememberedSelect = composerImpl.rememberedValue();
            if (serviceChanged2 || rememberedSelect == empty) {
                rememberedSelect = new KeyboardSwitcherCallback(service, 1);
                composerImpl.updateRememberedValue(rememberedSelect);
            }
            Function1 onSelect = (Function1) rememberedSelect;
            Object selectedItems = this.selectedItems;
            boolean selectionChanged = composerImpl.changedInstance(selectedItems);
            Object rememberedDismiss = composerImpl.rememberedValue();
            if (selectionChanged || rememberedDismiss == empty) {
                // The callback holds the list instance itself, so a new list rebuilds it; the
                // reported count is read only when the callback runs.
                rememberedDismiss = new ExpandedCountAnalytics(selectedItems, 0);
                composerImpl.updateRememberedValue(rememberedDismiss);
            }
            Function0 onDismiss = (Function0) rememberedDismiss;
            KeyboardSwitcherKt.languageSheet(items, onSwitch, this.spacing, (List) selectedItems, singleItem, onExpand, onCollapse, onSelect, onDismiss, composerImpl, 1572912);
        } else {
            // On a skipped composition the previously composed sheet is kept as is.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
