/*
 * Defines a Material (M2) shape set for the app theme.
 */
package com.syrono.ai.keyboard.app.apptheme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;

public abstract class ShapeKt {
    /**
     * In M2 order, small and medium get rounded corners of 4, and large gets square corners.
     */
    public static final Shapes Shapes = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(0));
}
