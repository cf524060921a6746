/*
 * Holds one ShapeSizes built at class load from five rounded shapes: three at rounded(4), then two
 * at rounded(0), passed positionally.
 */
package app.theme;

import material3.ShapeSizes;
import shape.RoundedShapes;

public abstract class CornerShape {
    private static final ShapeSizes Shape3;

    static {
        Shape3 = new ShapeSizes(RoundedShapes.rounded(4), RoundedShapes.rounded(4), RoundedShapes.rounded(4), RoundedShapes.rounded(0), RoundedShapes.rounded(0));
    }

    public static final ShapeSizes getShape3() {
        return Shape3;
    }
}
