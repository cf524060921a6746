/*
 * Holds a read-only set of five Android package names; lookups match only exact, case-sensitive
 * strings.
 */
package com.syrono.ai.keyboard.utils;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class LanviLiaPackagesUtils {
    public static final Set supportLanviLiaPackages = SetsKt.setOf(new String[]{"com.instagram.android", "com.google.android.gm", "com.whatsapp", "org.telegram.messenger", "com.whatsapp.w4b"});
}
