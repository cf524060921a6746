/*
 * Shared constants for RGBA colors: anchored patterns matching '#' plus exactly six or eight hex
 * digits, or the whole word transparent, and the inclusive range allowed for each channel.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;

public abstract class RgbaColor {
    public static final Regex Hex6Matcher = new Regex("^#[a-fA-F0-9]{6}$");
    public static final Regex Hex8Matcher = new Regex("^#[a-fA-F0-9]{8}$");
    public static final Regex TransparentMatcher = new Regex("^transparent$");
    public static final IntRange Red = new IntRange(0, 255);
    public static final IntRange Green = new IntRange(0, 255);
    public static final IntRange Blue = new IntRange(0, 255);
    /**
     * Alpha is a 0 to 1 float, not a 0 to 255 integer.
     */
    public static final ClosedFloatingPointRange<Float> Alpha = RangesKt.rangeTo(0.0f, 1.0f);
}
