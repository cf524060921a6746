/*
 * Empty holder type; InputFeedbackActivationMode exposes one instance as its Companion field.
 */
package com.syrono.ai.keyboard.ime.input;

public final class InputFeedbackActivationMode$Companion {
}
