/*
 * Maps KeyVariation ordinals: ALL 1, EMAIL_ADDRESS 2, NORMAL 3, PASSWORD 4, URI 5. Any other
 * variation stays 0.
 */
package app.currency;

import app.keyboard.KeyVariation;

public abstract class TextVariationMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[KeyVariation.values().length];
        // A NoSuchFieldError from a constant missing at runtime is swallowed, so that slot keeps
        // 0.
        try {
            iArr[KeyVariation.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[KeyVariation.EMAIL_ADDRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[KeyVariation.NORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[KeyVariation.PASSWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[KeyVariation.URI.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
