/*
 * Holds a Kotlin read-only set of upper-case ISO 3166 two-letter codes for Asian countries,
 * compared exactly as strings.
 */
package com.syrono.ai.keyboard.utils;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class CountryUtils {
    public static final Set asianCountries = SetsKt.setOf(new String[]{"CN", "JP", "KR", "TW", "HK", "MO", "KP", "MN", "TH", "VN", "SG", "MY", "PH", "ID", "MM", "KH", "LA", "BN", "IN", "BD", "PK", "LK", "NP", "MV", "BT", "AF", "UZ", "KZ", "KG", "TJ", "TM"});
}
