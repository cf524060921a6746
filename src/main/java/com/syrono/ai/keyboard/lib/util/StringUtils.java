/*
 * Exposes one shared instance and declares no other members.
 */
package com.syrono.ai.keyboard.lib.util;

public final class StringUtils {
    public static final StringUtils INSTANCE = new StringUtils();
}
