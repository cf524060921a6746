/*
 * Holds the compact icon measurements behind the same spec interface through one shared INSTANCE.
 * It has no border, so the inner icon size equals the full size. Every value is fixed once in the
 * static initializer and returned unchanged.
 */
package com.syrono.ai.keyboard.app.home.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

public final class SnyggValueIcon$Small implements SnyggValueIcon$Spec {
    public static final SnyggValueIcon$Small INSTANCE = new SnyggValueIcon$Small();
    public static final RoundedCornerShape boxShape;
    public static final float elevation;
    public static final float gridSize;
    public static final float iconSize;
    public static final float iconSizeMinusBorder;

    static {
        // One local value of 4 serves as both the corner radius and the elevation, so changing it
        // moves both together.
        float v = 4;
        boxShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(v);
        elevation = v;
        gridSize = 2;
        iconSize = 16;
        // This reads iconSize, which works only because iconSize is assigned on the line above; if
        // the order were swapped it would read the default 0. With no border, 16 − 2 × 0 stays 16.
        iconSizeMinusBorder = SnyggValueIcon$Small.iconSize;
    }

    @Override
    public final float getBorderWith_D9Ej5fM() {
        // There is no border field here; the zero width is returned directly, which matches
        // iconSizeMinusBorder being equal to iconSize.
        return 0f;
    }

    @Override
    public final RoundedCornerShape getBoxShape$1() {
        return SnyggValueIcon$Small.boxShape;
    }

    @Override
    public final float getElevation_D9Ej5fM() {
        return SnyggValueIcon$Small.elevation;
    }

    @Override
    public final float getGridSize_D9Ej5fM() {
        return SnyggValueIcon$Small.gridSize;
    }

    @Override
    public final float getIconSize_D9Ej5fM() {
        return SnyggValueIcon$Small.iconSize;
    }

    @Override
    public final float getIconSizeMinusBorder_D9Ej5fM() {
        return SnyggValueIcon$Small.iconSizeMinusBorder;
    }
}
