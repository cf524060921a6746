/*
 * Every style value exposes the encoder that converts it.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

public interface SnyggValue {
    SnyggValueEncoder encoder();
}
