package com.syrono.ai.keyboard.lib.snygg.value

import androidx.compose.ui.graphics.Shape

interface SnyggShapeValue : SnyggValue {
    /**
     * Returns the Compose Shape that this value describes.
     */
    val shape: Shape
}
