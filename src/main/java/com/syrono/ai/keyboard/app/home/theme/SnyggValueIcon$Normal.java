/*
 * Holds the full-size icon measurements behind the shared spec interface. It uses one shared
 * INSTANCE, and every getter returns a static value fixed once in the static initializer. Compared
 * with the small variant, it has a larger icon, a larger grid and corner radius, and a one-unit
 * border.
 */
package com.syrono.ai.keyboard.app.home.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

public final class SnyggValueIcon$Normal implements SnyggValueIcon$Spec {
    public static final SnyggValueIcon$Normal INSTANCE = new SnyggValueIcon$Normal();
    public static final float borderWith;
    public static final RoundedCornerShape boxShape;
    public static final float elevation;
    public static final float gridSize;
    public static final float iconSize;
    public static final float iconSizeMinusBorder;

    static {
        // The border width of 1 ties to iconSizeMinusBorder below: 24 minus a border on each side
        // (2 × 1) gives 22.
        borderWith = 1;
        // Corners are rounded by 8, and the same shape object is shared by every caller of
        // getBoxShape$1.
        boxShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8);
        elevation = 4;
        gridSize = 3;
        iconSize = 24;
        // Stored as a literal, so changing iconSize or borderWith does not update it; it must be
        // kept equal to iconSize − 2 × borderWith by hand.
        iconSizeMinusBorder = 22;
    }

    @Override
    public final float getBorderWith_D9Ej5fM() {
        return SnyggValueIcon$Normal.borderWith;
    }

    @Override
    public final RoundedCornerShape getBoxShape$1() {
        return SnyggValueIcon$Normal.boxShape;
    }

    @Override
    public final float getElevation_D9Ej5fM() {
        return SnyggValueIcon$Normal.elevation;
    }

    @Override
    public final float getGridSize_D9Ej5fM() {
        return SnyggValueIcon$Normal.gridSize;
    }

    @Override
    public final float getIconSize_D9Ej5fM() {
        return SnyggValueIcon$Normal.iconSize;
    }

    @Override
    public final float getIconSizeMinusBorder_D9Ej5fM() {
        return SnyggValueIcon$Normal.iconSizeMinusBorder;
    }
}
