/*
 * Wraps one Compose color, packed into a long, as an immutable SnyggValue; the class carries a
 * primary spec plus a list of alternative specs, and equality, hashing and text all work on the
 * packed long.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

import androidx.compose.ui.graphics.Color;
import androidx.transition.ViewUtilsApi19;

import java.util.List;

import kotlin.text.StringsKt__IndentKt$$ExternalSyntheticLambda0;

import kotlinx.serialization.PolymorphicSerializerKt;

public final class SnyggSolidColorValue implements SnyggValue {
    public static final SnyggDpSizeValue$Companion Companion = new SnyggDpSizeValue$Companion(9);
    public static final SnyggValueSpec spec = ViewUtilsApi19.SnyggValueSpec(new StringsKt__IndentKt$$ExternalSyntheticLambda0(12));
    /**
     * Four more specs built at class load and kept in a fixed order, in addition to spec; the list
     * is shared by all instances.
     */
    public static final List alternativeSpecs = PolymorphicSerializerKt.listOf(new SnyggValueSpec[]{ViewUtilsApi19.SnyggValueSpec(new StringsKt__IndentKt$$ExternalSyntheticLambda0(13)), ViewUtilsApi19.SnyggValueSpec(new StringsKt__IndentKt$$ExternalSyntheticLambda0(14)), ViewUtilsApi19.SnyggValueSpec(new StringsKt__IndentKt$$ExternalSyntheticLambda0(15)), ViewUtilsApi19.SnyggValueSpec(new StringsKt__IndentKt$$ExternalSyntheticLambda0(16))});
    public final long color;

    public SnyggSolidColorValue(long color) {
        this.color = color;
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
        if (!(obj instanceof SnyggSolidColorValue)) {
            return false;
        }
        SnyggSolidColorValue snyggSolidColorValue = (SnyggSolidColorValue) obj;
        // Compared as packed Color values, so two colors match only if both the channels and the
        // color space bits are the same.
        return Color.equals_impl0(this.color, snyggSolidColorValue.color);
    }

    /**
     * Returns the raw packed long, not a Color object.
     */
    public final long getColor_0d7_KjU() {
        return this.color;
    }

    @Override
    public final int hashCode() {
        int i = Color.$r8$clinit;
        return Long.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return "SnyggSolidColorValue(color=" + Color.toString_impl(this.color) + ")";
    }
}
