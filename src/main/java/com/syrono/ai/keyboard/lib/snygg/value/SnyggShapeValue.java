/*
 * A SnyggValue that can also hand out a Compose Shape to draw with.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

import androidx.compose.ui.graphics.Shape;

public interface SnyggShapeValue extends SnyggValue {
    Shape getShape();
}
