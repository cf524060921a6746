/*
 * Builds a DiskLruCache from the given size, file system, directory and scope. It also keeps the
 * file system in its own field.
 */
package cache;

import Dc.B_2;
import Dc.x_2;

import qc.e_2;

public final class CacheHandle {

    public final DiskLruCache cache;
    public final x_2 fileSystem;

    public CacheHandle(long maxSize, x_2 fileSystem, B_2 directory, e_2 scope) {
        this.fileSystem = fileSystem;
        this.cache = new DiskLruCache(maxSize, fileSystem, directory, scope);
    }
}
