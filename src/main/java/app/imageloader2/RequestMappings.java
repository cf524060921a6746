/*
 * Builds ordinalMap, which DefaultRequestOptions.isHardwareAllowed uses to turn OrdinalTable
 * ordinals 1 to 3 into switch cases 1 to 3; a slot whose assignment throws NoSuchFieldError stays
 * 0.
 */
package app.imageloader2;

public abstract class RequestMappings {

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
        ordinalMap = iArr2;
    }


}
