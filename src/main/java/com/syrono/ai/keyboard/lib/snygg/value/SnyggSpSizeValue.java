/*
 * Wraps one Compose text size, packed into a long with its unit, as an immutable SnyggValue
 * sharing a static encoder and spec.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;
import androidx.transition.ViewUtilsApi19;

import kotlin.text.StringsKt__IndentKt$$ExternalSyntheticLambda0;

public final class SnyggSpSizeValue implements SnyggValue {
    public static final SnyggDpSizeValue$Companion Companion = new SnyggDpSizeValue$Companion(10);
    public static final SnyggValueSpec spec = ViewUtilsApi19.SnyggValueSpec(new StringsKt__IndentKt$$ExternalSyntheticLambda0(17));
    /**
     * Packed TextUnit: the unit type and the float value live in one long.
     */
    public final long sp;

    public SnyggSpSizeValue(long sp) {
        this.sp = sp;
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
        if (!(obj instanceof SnyggSpSizeValue)) {
            return false;
        }
        SnyggSpSizeValue snyggSpSizeValue = (SnyggSpSizeValue) obj;
        // Compares the whole packed long, so the same number in a different unit, such as 12 sp
        // versus 12 em, is not equal.
        return TextUnit.equals_impl0(this.sp, snyggSpSizeValue.sp);
    }

    @Override
    public final int hashCode() {
        TextUnitType[] textUnitTypeArr = TextUnit.TextUnitTypes;
        // Hashes the same long that equality compares.
        return Long.hashCode(this.sp);
    }

    @Override
    public final String toString() {
        return "SnyggSpSizeValue(sp=" + TextUnit.toString_impl(this.sp) + ")";
    }
}
