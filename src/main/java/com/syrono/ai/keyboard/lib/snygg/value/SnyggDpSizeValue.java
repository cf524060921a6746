/*
 * Wraps a single dp size as an immutable SnyggValue; every instance reports the same static
 * encoder, and equality, hashing and text all work on the stored float.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

import androidx.compose.ui.unit.Dp;
import androidx.transition.ViewUtilsApi19;

import kotlin.text.StringsKt__IndentKt$$ExternalSyntheticLambda0;

public final class SnyggDpSizeValue implements SnyggValue {
    public static final SnyggDpSizeValue$Companion Companion = new SnyggDpSizeValue$Companion(0);
    /**
     * Built once when the class loads and shared by all instances.
     */
    public static final SnyggValueSpec spec = ViewUtilsApi19.SnyggValueSpec(new StringsKt__IndentKt$$ExternalSyntheticLambda0(5));
    public final float dp;

    public SnyggDpSizeValue(float dp) {
        this.dp = dp;
    }

    @Override
    public final SnyggValueEncoder encoder() {
        return Companion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnyggDpSizeValue)) {
            return false;
        }
        SnyggDpSizeValue snyggDpSizeValue = (SnyggDpSizeValue) obj;
        // Compared through the Compose Dp helper, so equality is decided by the float alone,
        // matching hashCode.
        return Dp.equals_impl0(this.dp, snyggDpSizeValue.dp);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.dp);
    }

    @Override
    public final String toString() {
        return "SnyggDpSizeValue(dp=" + Dp.toString_impl(this.dp) + ")";
    }
}
