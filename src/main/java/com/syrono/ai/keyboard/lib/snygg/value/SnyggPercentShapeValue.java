/*
 * A SnyggShapeValue subtype that declares no members of its own.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

public interface SnyggPercentShapeValue extends SnyggShapeValue {
}
