/*
 * The table size stays a power of two, starting at 1024, so slotFor can mask the hash instead of
 * taking a remainder. put doubles both arrays once half the slots are used, which keeps probe
 * chains short and an empty slot always present. There is no removal, only clear.
 */
package app.correction;

import java.util.Arrays;

// Linear-probing open-addressing hash map from int keys to int values.
// Keys equal to -1 mark empty slots; get returns -1 for a missing key.
public final class IntIntMap {

    private int[] keys = new int[1024];
    private int[] values = new int[1024];
    private int size;

    public IntIntMap() {
        // A new int array is all zeros, so this fill is needed for -1 to mean an empty slot.
        Arrays.fill(keys, -1);
    }

    public final void clear() {
        // Skipping the fill when the map is already empty makes repeated clears cheap.
        if (size > 0) {
            Arrays.fill(keys, -1);
            size = 0;
        }
    }

    public final int get(int key) {
        int i = slotFor(key);
        return keys[i] == key ? values[i] : -1;
    }

    public final void put(int key, int value) {
        // size is reset and each old entry goes back in through put. The new table is then at most
        // a quarter full, so the recursive put never grows again.
        if (size * 2 >= keys.length) {
            int[] oldKeys = keys;
            int[] oldValues = values;
            keys = new int[oldKeys.length * 2];
            values = new int[oldKeys.length * 2];
            Arrays.fill(keys, -1);
            size = 0;
            for (int i = 0; i < oldKeys.length; i++) {
                if (oldKeys[i] != -1) {
                    put(oldKeys[i], oldValues[i]);
                }
            }
        }
        int i = slotFor(key);
        // A key that is already present keeps its slot and does not change size. Only a new key is
        // counted.
        if (keys[i] != key) {
            keys[i] = key;
            size++;
        }
        values[i] = value;
    }

    public final int slotFor(int key) {
        // fibonacci hash spreads the keys across the table
        int mask = keys.length - 1;
        // Multiplying by the constant and shifting right by 7 mixes the key's bits into the index.
        // The mask at the top of the loop then picks a slot.
        int index = (key * 0x9E3779B9) >>> 7;
        for (;;) {
            index &= mask;
            int found = keys[index];
            if (found == key || found == -1) {
                return index;
            }
            // The mask at the top of the loop wraps the index past the end. The search ends
            // because growth at half full keeps at least one -1 slot.
            index++;
        }
    }
}
