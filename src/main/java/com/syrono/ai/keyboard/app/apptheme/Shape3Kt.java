/*
 * Defines a Material 3 shape set for the app theme.
 */
package com.syrono.ai.keyboard.app.apptheme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;

public abstract class Shape3Kt {
    /**
     * In Material 3 order, extra-small, small and medium get rounded corners of 4, while large and
     * extra-large get square corners of 0.
     */
    public static final Shapes Shape3 = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(0), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(0));
}
