/*
 * Empty holder type; DisplayLanguageNamesIn exposes one instance as its Companion field.
 */
package com.syrono.ai.keyboard.ime.core;

public final class DisplayLanguageNamesIn$Companion {
}
