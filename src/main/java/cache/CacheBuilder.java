/*
 * Collects settings for a disk cache and turns them into a CacheHandle. Its capacity is a fraction
 * of the total size of the directory's file system, passed through MathUtils.clamp with minSize
 * and maxSize.
 */
package cache;

import Dc.B_2;
import Dc.x_2;

import android.os.StatFs;

import java.io.File;

import network.MathUtils;
import qc.e_2;

public final class CacheBuilder {
    public B_2 directory;
    public e_2 scope;
    public x_2 fileSystem;

    public double sizeFraction;
    public long minSize;
    public long maxSize;

    public CacheHandle build() {
        B_2 d = directory;

        if (d == null) {
            throw new IllegalStateException("directory == null");
        }

        long capacity;

        // A fraction of zero, a negative fraction or NaN gives capacity 0 without touching the
        // disk.
        if (!(this.sizeFraction > 0)) {
            capacity = 0;
        } else {
            try {
                File cacheDir = d.d();
                cacheDir.mkdir();
                StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
                // For example, fraction 0.02 of 1,000,000 blocks of 4096 bytes gives 81,920,000
                // bytes before clamping.
                capacity = (long) (sizeFraction * statFs.getBlockCountLong() * statFs.getBlockSizeLong());
                capacity = MathUtils.clamp(capacity, minSize, maxSize);
            } catch (Exception ignored) {
                capacity = minSize;
            }
        }

        return new CacheHandle(capacity, this.fileSystem, d, this.scope);
    }
}
