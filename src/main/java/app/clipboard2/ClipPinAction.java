/*
 * Menu action for a single clipboard entry. Variant 0 toggles the pin: a pinned entry is written
 * with UpdateListedItemCoroutine, an unpinned one with PinnedClipRecorder, each through
 * runWriteForItems on a_2.d0(entry). Any other variant removes the entry through removeClipItem.
 * Both paths then set activeEntry to null.
 */
package app.clipboard2;

import Jb.Lazy;
import Jb.Unit;
import Wb.Function0;
import android.support.v4.media.session.a_2;
import j0.MutableState;
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;

public final class ClipPinAction implements Function0 {
    public final int variant;
    public final ClipboardItem entry;
    public final Lazy manager;
    public final MutableState activeEntry;

    public ClipPinAction(ClipboardItem entry, Lazy manager, MutableState activeEntry, int variant) {
        this.variant = variant;
        this.entry = entry;
        this.manager = manager;
        this.activeEntry = activeEntry;
    }

    @Override
    public final Object invoke() {
        ClipboardItem entry;
        ClipboardHistoryManager historyManager;
        switch (this.variant) {
            case 0:
                entry = this.entry;
                if (entry.isPinned()) {
                    // The manager is resolved from the Lazy only when the action runs, not when it
                    // is built.
                    historyManager = (ClipboardHistoryManager) this.manager.getValue();
                    historyManager.runWriteForItems(a_2.d0(entry), new UpdateListedItemCoroutine(historyManager, entry, null));
                } else {
                    historyManager = (ClipboardHistoryManager) this.manager.getValue();
                    historyManager.runWriteForItems(a_2.d0(entry), new PinnedClipRecorder(historyManager, entry, null));
                }

                this.activeEntry.setValue(null);
                return Unit.a;
            default:
                ((ClipboardHistoryManager) this.manager.getValue()).removeClipItem(this.entry);
                this.activeEntry.setValue(null);
                return Unit.a;
        }
    }
}
