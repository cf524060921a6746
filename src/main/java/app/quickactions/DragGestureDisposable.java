package app.quickactions;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager;
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel;
import app.navigation.AppPrefs;
import app.currency.KeyboardFlags;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;
import kotlin.Lazy;

public final class DragGestureDisposable implements DisposableEffectResult {
    final SnapshotStateList $dynamicActions$inlined;
    final SnapshotStateList $hiddenActions$inlined;
    final QuickActionsLists $lists$inlined;
    final MutableState $activeDragAction$delegate$inlined;
    final MutableState $stickyAction$delegate$inlined;
    final MutableState $activeDragPosition$delegate$inlined;
    final MutableState $activeDragSize$delegate$inlined;
    final CachedPreferenceModel $prefs$delegate$inlined;
    final Lazy $keyboardManager$delegate$inlined;

    public DragGestureDisposable(SnapshotStateList dynamicActions, SnapshotStateList hiddenActions, QuickActionsLists lists, MutableState activeDragAction, MutableState stickyAction, MutableState activeDragPosition, MutableState activeDragSize, CachedPreferenceModel prefsDelegate, Lazy keyboardManager) {
        this.$dynamicActions$inlined = dynamicActions;
        this.$hiddenActions$inlined = hiddenActions;
        this.$lists$inlined = lists;
        this.$activeDragAction$delegate$inlined = activeDragAction;
        this.$stickyAction$delegate$inlined = stickyAction;
        this.$activeDragPosition$delegate$inlined = activeDragPosition;
        this.$activeDragSize$delegate$inlined = activeDragSize;
        this.$prefs$delegate$inlined = prefsDelegate;
        this.$keyboardManager$delegate$inlined = keyboardManager;
    }

    /**
     * Order matters here. The drag state is reset first, so the arrangement built next is taken
     * from the lists after resetDragState has run on them.
     */
    @Override
    public final void dispose() {
        PageContent.resetDragState(this.$dynamicActions$inlined, this.$hiddenActions$inlined, this.$activeDragAction$delegate$inlined, this.$stickyAction$delegate$inlined, this.$activeDragPosition$delegate$inlined, this.$activeDragSize$delegate$inlined);
        PreferenceData pref = ((AppPrefs) this.$prefs$delegate$inlined.getValue(null, null)).getSmartbar().getActionArrangement();
        // The sticky action is read as a TextCase, and the omitted entries from the captured lists
        // are folded into the saved arrangement.
        QuickActionArrangement arrangement = PageContent.buildArrangement((TextCase) this.$stickyAction$delegate$inlined.getValue(), this.$dynamicActions$inlined, this.$hiddenActions$inlined, this.$lists$inlined.getOmittedDynamic(), this.$lists$inlined.getOmittedHidden());
        pref.set(arrangement, true);
        // Reading the lazy keyboard manager creates it if it does not exist yet. The active state
        // closes the actions editor only when it carries FLAG_ACTIONS_EDITOR and is left alone otherwise.
        if (((KeyboardManager) this.$keyboardManager$delegate$inlined.getValue()).getActiveState().hasFlag(KeyboardFlags.FLAG_ACTIONS_EDITOR)) {
            ((KeyboardManager) this.$keyboardManager$delegate$inlined.getValue()).getActiveState().setActionsEditorVisible(false);
        }
    }
}
