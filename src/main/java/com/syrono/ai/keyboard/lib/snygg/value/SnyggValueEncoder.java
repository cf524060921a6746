/*
 * Reads a value from a string, writes one out, and gives a default.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

public interface SnyggValueEncoder {
    SnyggValue defaultValue();

    Object deserialize_IoAF18A(String value);

    Object serialize_IoAF18A(SnyggValue value);
}
