/*
 * Holds one ShapeSet built at class load from three rounded shapes: two at 4.0f and one at zero.
 */
package app.theme;

import material.ShapeSet;
import shape.RoundedShapes;

public abstract class ThemeShapes {
    private static final ShapeSet Shapes;

    static {
        Shapes = new ShapeSet(RoundedShapes.rounded(4.0f), RoundedShapes.rounded(4.0f), RoundedShapes.rounded(0));
    }

    public static final ShapeSet getShapes() {
        return Shapes;
    }
}
