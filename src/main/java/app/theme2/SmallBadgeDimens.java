/*
 * Fixed measurements for the small badge style, exposed through BadgeDimens as a singleton.
 * Compared with the large style, it adds a 1.0 border and uses a larger corner radius, grid and
 * icon.
 */
package app.theme2;

import shape.CornerShape;
import shape.CornerSizes;

public final class SmallBadgeDimens implements BadgeDimens {
    public static final SmallBadgeDimens INSTANCE;
    private static final float borderWith;
    private static final CornerShape boxShape;
    private static final float elevation;
    private static final float gridSize;
    private static final float iconSize;
    private static final float iconSizeMinusBorder;

    static {
        INSTANCE = new SmallBadgeDimens();
        borderWith = 1.0f;
        // The corner radius is 8 here, while the elevation stays at 4, as in the large style.
        boxShape = CornerSizes.rounded(8);
        elevation = 4;
        gridSize = 3;
        iconSize = 24;
        // 22 is the 24 icon size less twice the 1.0 border width.
        iconSizeMinusBorder = 22;
    }

    @Override
    public final float getBorderWidth() {
        return borderWith;
    }

    @Override
    public final CornerShape getBoxShape() {
        return boxShape;
    }

    @Override
    public final float getElevation() {
        return elevation;
    }

    @Override
    public final float getGridSize() {
        return gridSize;
    }

    @Override
    public final float getIconSize() {
        return iconSize;
    }

    @Override
    public final float getIconSizeMinusBorder() {
        return iconSizeMinusBorder;
    }
}
