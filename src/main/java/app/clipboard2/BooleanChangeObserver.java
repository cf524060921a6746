/*
 * Watches a state and calls onSyncSwitchChanged on the manager after each change. The new value
 * itself is ignored, and both variant branches make the same call.
 */
package app.clipboard2;

import xb.StateObserver;

public final class BooleanChangeObserver implements StateObserver {
    public final int variant;
    public final ClipboardHistoryManager manager;

    public BooleanChangeObserver(ClipboardHistoryManager manager, int variant) {
        this.variant = variant;
        this.manager = manager;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.variant) {
            case 0:
                this.manager.onSyncSwitchChanged();
                return;
            default:
                this.manager.onSyncSwitchChanged();
        }
    }
}
