/*
 * Builds a new sync object from the manager's App on each call: a ClipboardSyncStore for variant 0
 * and a SyncPreferences for any other value. Nothing is cached, so every invocation returns a
 * fresh instance.
 */
package app.clipboard2;

import Wb.Function0;
import app.sync2.ClipboardSyncStore;
import app.sync2.SyncPreferences;

public final class SessionProvider implements Function0 {
    public final int variant;
    public final ClipboardHistoryManager manager;

    public SessionProvider(ClipboardHistoryManager manager, int variant) {
        this.variant = variant;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new ClipboardSyncStore(this.manager.getApp());
            default:
                return new SyncPreferences(this.manager.getApp());
        }
    }
}
