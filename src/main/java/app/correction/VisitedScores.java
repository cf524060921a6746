/*
 * offer works as a test and an update in one call. It returns true only when the key is new or its
 * score went up, and get reads back the best score. Capacity starts at 8192 slots, stays a power
 * of two and doubles once half full. clear only resets the used flags.
 */
package app.correction;

import java.util.Arrays;

// Open-addressing map with linear probing from long keys to the best double score seen.
public final class VisitedScores {

    private long[] keys = new long[8192];
    private double[] values = new double[8192];
    private boolean[] used = new boolean[8192];
    private int size;

    public final void clear() {
        if (size == 0) {
            return;
        }
        // Keys and values need no reset, because get and offer never read a slot whose used flag
        // is false.
        Arrays.fill(used, false);
        size = 0;
    }

    // NaN when the key was never offered.
    public final double get(long key) {
        // Starts at the hashed slot and scans forward. Since nothing is ever removed, an unused
        // slot means the key is absent.
        int i = indexOf(key);
        while (used[i]) {
            if (keys[i] == key) {
                return values[i];
            }
            i = (i + 1) & (keys.length - 1);
        }
        return Double.NaN;
    }

    public final void grow() {
        long[] oldKeys = keys;
        double[] oldValues = values;
        boolean[] oldUsed = used;
        keys = new long[oldKeys.length * 2];
        values = new double[oldKeys.length * 2];
        used = new boolean[oldKeys.length * 2];
        size = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldUsed[i]) {
                long oldKey = oldKeys[i];
                double oldValue = oldValues[i];
                // The old table is at most half full and the new one is twice as large, so
                // re-inserted entries fill no more than a quarter of it.
                if (size * 2 >= keys.length) {
                    grow();
                }
                int j = indexOf(oldKey);
                while (true) {
                    if (!used[j]) {
                        used[j] = true;
                        keys[j] = oldKey;
                        values[j] = oldValue;
                        size++;
                        break;
                    }
                    if (keys[j] == oldKey) {
                        values[j] = oldValue;
                        break;
                    }
                    j = (j + 1) & (keys.length - 1);
                }
            }
        }
    }

    public final int indexOf(long key) {
        // Folds the high bits into the low ones, multiplies by an odd 64-bit constant and XORs the
        // two halves, so the masked low bits depend on the whole key.
        long h = (key ^ key >>> 29) * -7046029254386353131L;
        return ((int) (h ^ h >>> 32)) & (keys.length - 1);
    }

    // Stores the score unless one at least as high is already there;
    // returns whether it was stored.
    public final boolean offer(long key, double score) {
        // Growing before probing keeps at least half the slots free, so every probe loop reaches
        // an unused slot.
        if (size * 2 >= keys.length) {
            grow();
        }
        int i = indexOf(key);
        while (used[i]) {
            if (keys[i] == key) {
                // A tie keeps the stored score: with 1.5 stored, offering 1.5 returns false and
                // offering 2.0 returns true.
                if (values[i] >= score) {
                    return false;
                }
                values[i] = score;
                return true;
            }
            i = (i + 1) & (keys.length - 1);
        }
        used[i] = true;
        keys[i] = key;
        values[i] = score;
        size++;
        return true;
    }
}
