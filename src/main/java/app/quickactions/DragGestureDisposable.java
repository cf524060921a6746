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
    final SnapshotStateList dynamicActions;
    final SnapshotStateList hiddenActions;
    final QuickActionsLists lists;
    final MutableState activeDragAction;
    final MutableState stickyAction;
    final MutableState activeDragPosition;
    final MutableState activeDragSize;
    final CachedPreferenceModel prefs;
    final Lazy keyboardManager;

    public DragGestureDisposable(SnapshotStateList dynamicActions, SnapshotStateList hiddenActions, QuickActionsLists lists, MutableState activeDragAction, MutableState stickyAction, MutableState activeDragPosition, MutableState activeDragSize, CachedPreferenceModel prefsDelegate, Lazy keyboardManager) {
        this.dynamicActions = dynamicActions;
        this.hiddenActions = hiddenActions;
        this.lists = lists;
        this.activeDragAction = activeDragAction;
        this.stickyAction = stickyAction;
        this.activeDragPosition = activeDragPosition;
        this.activeDragSize = activeDragSize;
        this.prefs = prefsDelegate;
        this.keyboardManager = keyboardManager;
    }

    /**
     * Order matters here. The drag state is reset first, so the arrangement built next is taken
     * from the lists after resetDragState has run on them.
     */
    @Override
    public final void dispose() {
        PageContent.resetDragState(this.dynamicActions, this.hiddenActions, this.activeDragAction, this.stickyAction, this.activeDragPosition, this.activeDragSize);
        PreferenceData pref = ((AppPrefs) this.prefs.getValue(null, null)).getSmartbar().getActionArrangement();
        // The sticky action is read as a QuickAction, and the omitted entries from the captured lists
        // are folded into the saved arrangement.
        QuickActionArrangement arrangement = PageContent.buildArrangement((QuickAction) this.stickyAction.getValue(), this.dynamicActions, this.hiddenActions, this.lists.getOmittedDynamic(), this.lists.getOmittedHidden());
        pref.set(arrangement, true);
        // Reading the lazy keyboard manager creates it if it does not exist yet. The active state
        // closes the actions editor only when it carries FLAG_ACTIONS_EDITOR and is left alone otherwise.
        if (((KeyboardManager) this.keyboardManager.getValue()).getActiveState().hasFlag(KeyboardFlags.FLAG_ACTIONS_EDITOR)) {
            ((KeyboardManager) this.keyboardManager.getValue()).getActiveState().setActionsEditorVisible(false);
        }
    }
}
