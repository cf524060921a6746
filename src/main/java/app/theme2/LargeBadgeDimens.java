/*
 * Fixed measurements for the large badge style, exposed through BadgeDimens as a singleton.
 */
package app.theme2;

import shape.CornerShape;
import shape.CornerSizes;

public final class LargeBadgeDimens implements BadgeDimens {
    private static final float borderWith;
    public static final LargeBadgeDimens INSTANCE;
    private static final CornerShape boxShape;
    private static final float elevation;
    private static final float gridSize;
    private static final float iconSize;
    private static final float iconSizeMinusBorder;

    static {
        borderWith = 0.0f;
        INSTANCE = new LargeBadgeDimens();
        // One radius of 4 sets both the rounded corner shape and the elevation, so changing it
        // moves both.
        float radius = 4;
        boxShape = CornerSizes.rounded(radius);
        elevation = radius;
        gridSize = 2;
        iconSize = 16;
        // With a zero border, the icon size minus the border equals the full 16.
        iconSizeMinusBorder = iconSize;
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
