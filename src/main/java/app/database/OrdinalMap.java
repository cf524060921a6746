/*
 * Fills a static int table sized by IntEnumHelper.values(5).length, putting k at index
 * IntEnumHelper.ordinal(k) for each k from 1 to 5. A NoSuchFieldError on one write is swallowed,
 * which leaves that slot at 0 while the later writes still run. Example: if ordinal(3) is 2,
 * ordinalMap[2] holds 3.
 */
package app.database;

import enums.IntEnumHelper;

public abstract class OrdinalMap {
    public static final int[] ordinalMap;

    static {
        int[] i = new int[IntEnumHelper.values(5).length];
        try {
            i[IntEnumHelper.ordinal(1)] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            i[IntEnumHelper.ordinal(2)] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            i[IntEnumHelper.ordinal(3)] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            i[IntEnumHelper.ordinal(4)] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            i[IntEnumHelper.ordinal(5)] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        ordinalMap = i;
    }
}
