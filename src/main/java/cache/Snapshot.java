/*
 * Handle on a readable Entry. Closing it drops its share of the entry's snapshot count under the
 * cache lock, and a second close returns at once.
 */
package cache;

import fc.p_2;

import java.io.Closeable;

public final class Snapshot implements Closeable {
    public final DiskLruCache cache;
    public final Entry entry;

    public boolean closed;

    public Snapshot(DiskLruCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() {
        boolean z = this.closed;
        if (z) {
            return;
        }
        this.closed = true;
        DiskLruCache lock = this.cache;
        synchronized (lock) {
            Entry current = this.entry;
            int i = current.snapshotCount - 1;
            current.snapshotCount = i;
            // Only the last open snapshot of an entry flagged writable removes it. For example, a
            // count going from 2 to 1 just returns, while 1 to 0 with writable set calls
            // removeEntry.
            if (i != 0 || !current.writable) {
                return;
            }
            p_2 regex = DiskLruCache.LEGAL_KEY_PATTERN;
            this.cache.removeEntry(current);
        }
    }
}
