/*
 * Implements CachePolicy with a size test and a throttled disk check. isSizeEligible accepts a
 * screen size only when both edges exceed 100 pixels, treating a dimension that is not an Edge as
 * unbounded. isDiskCacheUsable holds Candidates.lock while it counts calls and, now and then,
 * refreshes a stored verdict from how many entries the cache directory holds.
 */
package app.imageloader2;

import android.os.SystemClock;

import app.core.ParcelComposeUtils;

import size.Edge;
import ui.size.ScreenSize;

public final class MemoryCachePolicy implements CachePolicy {

    public static cache.CacheHandle sharedCache;

    public static final MemoryCachePolicy instance = new MemoryCachePolicy();

    @Override
    public final boolean isSizeEligible(ScreenSize screen) {
        ParcelComposeUtils width = screen.width;
        int parentSize = Integer.MAX_VALUE;
        // A width that is not an Edge counts as Integer.MAX_VALUE and passes; e.g. 120 by 80 gives
        // false, 101 by 101 gives true.
        if ((width instanceof Edge ? ((Edge) width).pixels : Integer.MAX_VALUE) > 100) {
            ParcelComposeUtils height = screen.height;
            if ((height instanceof Edge ? ((Edge) height).pixels : parentSize) > 100) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isDiskCacheUsable() {
        boolean z;
        Object obj = Candidates.lock;
        synchronized (obj) {
            // Re-count the directory entries at most every 30 calls or every 30 seconds.
            int count = Candidates.checkCount;
            Candidates.checkCount = count + 1;
            // Example: after a refresh the counter restarts at 0, so the 31st call sees 30 and
            // re-lists; a refresh also happens once uptime passes lastCheckTime by more than 30000
            // ms.
            if (count >= 30 || SystemClock.uptimeMillis() > Candidates.lastCheckTime + 30000) {
                Candidates.checkCount = 0;
                Candidates.lastCheckTime = SystemClock.uptimeMillis();
                String[] list = Candidates.cacheDir.list();
                // list() returns null when the directory is missing or unreadable; treating that
                // as empty marks the cache usable.
                if (list == null) {
                    list = new String[0];
                }
                boolean z2 = false;
                // Fewer than 800 entries means usable; 800 or more means not.
                if (list.length < 800) {
                    z2 = true;
                }
                Candidates.usable = z2;
            }
            // Between refreshes the last stored verdict is returned unchanged.
            z = Candidates.usable;
        }
        return z;
    }


}
