/*
 * Declares no members; loading it first loads Kotlin's Reflection class and turns that class's
 * absence into an IllegalStateException.
 */
package com.syrono.ai.keyboard.usecases;

import kotlin.jvm.internal.Reflection;

public final class ChromeExtensionsManager {
    static {
        try {
            Class.forName(Reflection.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
