/*
 * Fills lookup tables that turn ordinals into small switch case numbers: a four-entry OrdinalTable
 * table, one keyed by ImageView.ScaleType ordinals, and a two-entry OrdinalTable table. Each
 * assignment sits in its own try that ignores NoSuchFieldError, so one missing constant leaves its
 * slot 0 without stopping the rest. Only the two-entry table is stored in the public field.
 */
package app.imageloader2;

import android.widget.ImageView;

public abstract class ScaleTypeMappings {

    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] iArr = new int[ordinals.OrdinalTable.newOrdinalArray(4).length];
        try {
            iArr[ordinals.OrdinalTable.ordinalOf(1)] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ordinals.OrdinalTable.ordinalOf(2)] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ordinals.OrdinalTable.ordinalOf(3)] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ordinals.OrdinalTable.ordinalOf(4)] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        // FIT_START, FIT_CENTER, FIT_END and CENTER_INSIDE map to 1 to 4; every other ScaleType,
        // such as CENTER_CROP, keeps 0.
        int[] iArr2 = new int[ImageView.ScaleType.values().length];
        try {
            iArr2[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr2[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError unused8) {
        }
        int[] iArr3 = new int[ordinals.OrdinalTable.newOrdinalArray(2).length];
        try {
            iArr3[ordinals.OrdinalTable.ordinalOf(1)] = 1;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr3[ordinals.OrdinalTable.ordinalOf(2)] = 2;
        } catch (NoSuchFieldError unused10) {
        }
        // The field holds the table built from newOrdinalArray(2), so its lookups yield 1, 2 or 0.
        $SwitchMap$android$widget$ImageView$ScaleType = iArr3;
    }

}
