/*
 * Keeps ten value encoders in one fixed, shared list: solid color first, then six shape encoders,
 * then the dp, sp and percentage size encoders.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

import java.util.List;

import kotlinx.serialization.PolymorphicSerializerKt;

public abstract class SnyggValueKt {
    public static final List SnyggVarValueEncoders = PolymorphicSerializerKt.listOf(new SnyggValueEncoder[]{SnyggSolidColorValue.Companion, SnyggRectangleShapeValue.Companion, SnyggCircleShapeValue.Companion, SnyggRoundedCornerDpShapeValue.Companion, SnyggRoundedCornerPercentShapeValue.Companion, SnyggCutCornerDpShapeValue.Companion, SnyggCutCornerPercentShapeValue.Companion, SnyggDpSizeValue.Companion, SnyggSpSizeValue.Companion, SnyggPercentageSizeValue.Companion});
}
