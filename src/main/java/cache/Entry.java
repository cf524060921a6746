/*
 * Record for one key of a DiskLruCache, with two value slots. Each slot has a clean file name
 * key.N and a dirty name key.N.tmp, both resolved through directory.c, plus lengths, flags, writer
 * and an open-snapshot count. snapshot() returns a Snapshot only for a readable entry with no
 * writer and writable unset, and only when fileSystem.c returns true for every clean file. The
 * first clean file that fails removes the entry and yields null.
 */
package cache;

import Dc.B_2;

import Ia.l;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class Entry {
    public final String key;
    public final DiskLruCache cache;
    
    public final long[] lengths;

    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;

    public boolean readable;
    public boolean writable;
    
    public l writer;
    public int snapshotCount;

    public Entry(DiskLruCache cache, String key) {
        super();
        this.cache = cache;
        this.key = key;
        
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);

        // The prefix length is saved so each pass appends its index and suffix, then cuts back.
        // For example, key "a" yields a.0, a.0.tmp, a.1 and a.1.tmp.
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int i = sb.length();


        int index;

        for (index = 0; index < 2; index++) {
            sb.append(index);
            this.cleanFiles.add(this.cache.directory
                    .c(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.c(sb.toString()));
            sb.setLength(i);
        }
    }

    public final Snapshot snapshot() {

        // Null for entries never marked readable, for entries with a writer attached and for
        // entries flagged writable. In these cases the count is left unchanged.
        if (!this.readable || (this.writer != null) || writable) {
            return null;
        }

        Iterator files = this.cleanFiles.iterator();

        while (files.hasNext()) {

            B_2 next = (B_2) files.next();

            if (!this.cache.fileSystem.c(next)) {

                try {
                    // removeEntry declares no checked exception; this keeps the IOException handler legal
                    if (false) {
                        throw (IOException) null;
                    }
                    cache.removeEntry(this);
                } catch (IOException ignored) {
                }

                return null;
            }
        }

        // Each snapshot handed out raises the count. Snapshot.close lowers it and removes the
        // entry when it reaches zero while writable is set.
        this.snapshotCount++;

        return new Snapshot(cache, this);
    }
}
