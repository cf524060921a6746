/*
 * Declares the set of icon measurements that a size variant must supply, so callers can switch
 * variants without changing code.
 */
package com.syrono.ai.keyboard.app.home.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;

public interface SnyggValueIcon$Spec {
    float getBorderWith_D9Ej5fM();

    RoundedCornerShape getBoxShape$1();

    float getElevation_D9Ej5fM();

    float getGridSize_D9Ej5fM();

    float getIconSize_D9Ej5fM();

    float getIconSizeMinusBorder_D9Ej5fM();
}
