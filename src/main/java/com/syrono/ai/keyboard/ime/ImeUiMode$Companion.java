/*
 * Empty holder type; ImeUiMode exposes one instance as its Companion field.
 */
package com.syrono.ai.keyboard.ime;

public final class ImeUiMode$Companion {
}
