/*
 * Builds and relinks cache entries picked by an integer factory code. _dispatch_newEntry maps
 * codes 1–7, and any other value, to a strong or weak entry class. Each new entry gets
 * Long.MAX_VALUE times and NullEntry queue links, so it starts outside every queue. _copyEntry
 * reuses that path with the source entry's hash, while _copyAccessEntry and _copyWriteEntry move a
 * source entry's time and queue position onto its replacement and leave the source unlinked.
 * Nothing here holds state; all sharing goes through the entries and their neighbors.
 */
package com.google.common.cache;

import java.util.logging.Logger;

public abstract class RemovalCause$EnumUnboxingLocalUtility {
    /**
     * Lists the eight codes that _dispatch_newEntry tells apart; 8 and any value outside 1–7 reach
     * its default branch.
     */
    public static final int[] factories = {1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * Copies the access time from the first entry to the second and splices the second into the
     * first's place in the access queue. Both neighbors are read before the first entry's links
     * are reset, since resetting first would lose them. Afterwards the first entry points only at
     * the NullEntry sentinel. The neighbors must be non-null, which holds when empty links use
     * that sentinel.
     */
    public static void _copyAccessEntry(ReferenceEntry referenceEntry, ReferenceEntry referenceEntry2) {
        referenceEntry2.setAccessTime(referenceEntry.getAccessTime());
        ReferenceEntry previousInAccessQueue = referenceEntry.getPreviousInAccessQueue();
        Logger logger = LocalCache.logger;
        previousInAccessQueue.setNextInAccessQueue(referenceEntry2);
        referenceEntry2.setPreviousInAccessQueue(previousInAccessQueue);
        ReferenceEntry nextInAccessQueue = referenceEntry.getNextInAccessQueue();
        referenceEntry2.setNextInAccessQueue(nextInAccessQueue);
        nextInAccessQueue.setPreviousInAccessQueue(referenceEntry2);
        LocalCache$NullEntry nullEntry = LocalCache$NullEntry.INSTANCE;
        referenceEntry.setNextInAccessQueue(nullEntry);
        referenceEntry.setPreviousInAccessQueue(nullEntry);
    }

    /**
     * Creates a fresh entry for the key with the source entry's hash, chained to the second entry.
     * No times or queue links are copied here; only _copyAccessEntry and _copyWriteEntry carry
     * those over.
     */
    public static ReferenceEntry _copyEntry(int factory, LocalCache$Segment segment, ReferenceEntry referenceEntry, ReferenceEntry referenceEntry2, Object key) {
        return _dispatch_newEntry(factory, segment, key, referenceEntry.getHash(), referenceEntry2);
    }

    /**
     * Write-queue twin of _copyAccessEntry, with the same read-then-relink order and the same
     * detaching of the source through the NullEntry sentinel.
     */
    public static void _copyWriteEntry(ReferenceEntry referenceEntry, ReferenceEntry referenceEntry2) {
        referenceEntry2.setWriteTime(referenceEntry.getWriteTime());
        ReferenceEntry previousInWriteQueue = referenceEntry.getPreviousInWriteQueue();
        Logger logger = LocalCache.logger;
        previousInWriteQueue.setNextInWriteQueue(referenceEntry2);
        referenceEntry2.setPreviousInWriteQueue(previousInWriteQueue);
        ReferenceEntry nextInWriteQueue = referenceEntry.getNextInWriteQueue();
        referenceEntry2.setNextInWriteQueue(nextInWriteQueue);
        nextInWriteQueue.setPreviousInWriteQueue(referenceEntry2);
        LocalCache$NullEntry nullEntry = LocalCache$NullEntry.INSTANCE;
        referenceEntry.setNextInWriteQueue(nullEntry);
        referenceEntry.setPreviousInWriteQueue(nullEntry);
    }

    /**
     * The segment is read only in the weak branches (5, 6, 7 and default), for its key reference
     * queue, so it must be non-null for those codes. Example: code 6 yields a WeakWriteEntry whose
     * write time is Long.MAX_VALUE and whose write links are NullEntry.
     */
    public static ReferenceEntry _dispatch_newEntry(int factory, LocalCache$Segment segment, Object key, int hash, ReferenceEntry referenceEntry) {
        switch (factory) {
            case 1:
                return new LocalCache$StrongEntry(key, hash, referenceEntry);
            case 2:
                // Codes 2 and 3 differ only in this last constructor argument, 1 versus 0, as
                // codes 6 and 7 do below.
                LocalCache$StrongWriteEntry strongWriteEntry = new LocalCache$StrongWriteEntry(key, hash, referenceEntry, 1);
                strongWriteEntry.writeTime = Long.MAX_VALUE;
                Logger logger = LocalCache.logger;
                LocalCache$NullEntry nullEntry = LocalCache$NullEntry.INSTANCE;
                strongWriteEntry.previousWrite = nullEntry;
                strongWriteEntry.nextWrite = nullEntry;
                return strongWriteEntry;
            case 3:
                LocalCache$StrongWriteEntry strongWriteEntry2 = new LocalCache$StrongWriteEntry(key, hash, referenceEntry, 0);
                strongWriteEntry2.writeTime = Long.MAX_VALUE;
                Logger logger2 = LocalCache.logger;
                LocalCache$NullEntry nullEntry2 = LocalCache$NullEntry.INSTANCE;
                strongWriteEntry2.previousWrite = nullEntry2;
                strongWriteEntry2.nextWrite = nullEntry2;
                return strongWriteEntry2;
            case 4:
                // Access-and-write entries get both time fields and all four links reset, so they
                // start outside both queues.
                LocalCache$StrongAccessWriteEntry strongAccessWriteEntry = new LocalCache$StrongAccessWriteEntry(key, hash, referenceEntry);
                strongAccessWriteEntry.accessTime = Long.MAX_VALUE;
                Logger logger3 = LocalCache.logger;
                LocalCache$NullEntry nullEntry3 = LocalCache$NullEntry.INSTANCE;
                strongAccessWriteEntry.nextAccess = nullEntry3;
                strongAccessWriteEntry.previousAccess = nullEntry3;
                strongAccessWriteEntry.writeTime = Long.MAX_VALUE;
                strongAccessWriteEntry.nextWrite = nullEntry3;
                strongAccessWriteEntry.previousWrite = nullEntry3;
                return strongAccessWriteEntry;
            case 5:
                return new LocalCache$WeakEntry(segment.keyReferenceQueue, key, hash, referenceEntry);
            case 6:
                LocalCache$WeakWriteEntry weakWriteEntry = new LocalCache$WeakWriteEntry(segment.keyReferenceQueue, key, hash, referenceEntry, 1);
                weakWriteEntry.writeTime = Long.MAX_VALUE;
                Logger logger4 = LocalCache.logger;
                LocalCache$NullEntry nullEntry4 = LocalCache$NullEntry.INSTANCE;
                weakWriteEntry.previousWrite = nullEntry4;
                weakWriteEntry.nextWrite = nullEntry4;
                return weakWriteEntry;
            case 7:
                LocalCache$WeakWriteEntry weakWriteEntry2 = new LocalCache$WeakWriteEntry(segment.keyReferenceQueue, key, hash, referenceEntry, 0);
                weakWriteEntry2.writeTime = Long.MAX_VALUE;
                Logger logger5 = LocalCache.logger;
                LocalCache$NullEntry nullEntry5 = LocalCache$NullEntry.INSTANCE;
                weakWriteEntry2.previousWrite = nullEntry5;
                weakWriteEntry2.nextWrite = nullEntry5;
                return weakWriteEntry2;
            default:
                // Reached by code 8 and also by any unlisted code, so an out-of-range code still
                // yields this weak access-and-write entry.
                LocalCache$WeakAccessWriteEntry weakAccessWriteEntry = new LocalCache$WeakAccessWriteEntry(segment.keyReferenceQueue, key, hash, referenceEntry);
                weakAccessWriteEntry.accessTime = Long.MAX_VALUE;
                Logger logger6 = LocalCache.logger;
                LocalCache$NullEntry nullEntry6 = LocalCache$NullEntry.INSTANCE;
                weakAccessWriteEntry.nextAccess = nullEntry6;
                weakAccessWriteEntry.previousAccess = nullEntry6;
                weakAccessWriteEntry.writeTime = Long.MAX_VALUE;
                weakAccessWriteEntry.nextWrite = nullEntry6;
                weakAccessWriteEntry.previousWrite = nullEntry6;
                return weakAccessWriteEntry;
        }
    }
}
