/*
 * Empty holder type; IncognitoMode exposes one instance as its Companion field.
 */
package com.syrono.ai.keyboard.ime.keyboard;

public final class IncognitoMode$Companion {
}
