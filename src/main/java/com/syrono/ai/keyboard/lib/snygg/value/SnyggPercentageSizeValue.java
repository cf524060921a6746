/*
 * Wraps one float percentage as an immutable SnyggValue, with a static encoder and spec shared by
 * every instance.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt$$ExternalSyntheticLambda0;
import androidx.transition.ViewUtilsApi19;

import kotlin.text.StringsKt__IndentKt$$ExternalSyntheticLambda0;

public final class SnyggPercentageSizeValue implements SnyggValue {
    /**
     * Same encoder class as the dp size value, but built with argument 5 instead of 0, so it is a
     * separate instance that percentage values report.
     */
    public static final SnyggDpSizeValue$Companion Companion = new SnyggDpSizeValue$Companion(5);
    public static final SnyggValueSpec spec = ViewUtilsApi19.SnyggValueSpec(new StringsKt__IndentKt$$ExternalSyntheticLambda0(8));
    public final float percentage;

    public SnyggPercentageSizeValue(float percentage) {
        this.percentage = percentage;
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
        if (!(obj instanceof SnyggPercentageSizeValue)) {
            return false;
        }
        SnyggPercentageSizeValue snyggPercentageSizeValue = (SnyggPercentageSizeValue) obj;
        // Float.compare, not ==, so two NaN percentages count as equal while 0.0 and -0.0 do not,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(this.percentage, snyggPercentageSizeValue.percentage) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percentage);
    }

    @Override
    public final String toString() {
        return CoroutineAdapterKt$$ExternalSyntheticLambda0.m(new StringBuilder("SnyggPercentageSizeValue(percentage="), this.percentage, ')');
    }
}
