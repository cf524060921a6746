/*
 * Builds the static lookup table ordinalMap, which turns OrdinalTable ordinals 1 and 2 into switch
 * case numbers 1 and 2. Each assignment sits in a try that ignores NoSuchFieldError, so a slot
 * that cannot be resolved stays 0. A three-entry table is also filled in the same block, but only
 * the table built from newOrdinalArray(2) is stored in ordinalMap.
 */
package app.imageloader2;

public abstract class ImageLoaderMappings {

    public static final int[] ordinalMap;

    static {
        int[] iArr2 = new int[ordinals.OrdinalTable.newOrdinalArray(3).length];
        try {
            iArr2[ordinals.OrdinalTable.ordinalOf(1)] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[ordinals.OrdinalTable.ordinalOf(2)] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr2[ordinals.OrdinalTable.ordinalOf(3)] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        int[] iArr3 = new int[ordinals.OrdinalTable.newOrdinalArray(2).length];
        try {
            iArr3[ordinals.OrdinalTable.ordinalOf(1)] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr3[ordinals.OrdinalTable.ordinalOf(2)] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        ordinalMap = iArr3;
    }


}
