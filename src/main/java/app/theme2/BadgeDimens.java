package app.theme2;

import shape.CornerShape;

/**
 * The sizes and shape a badge variant gives its layout.
 */
public interface BadgeDimens {
    CornerShape getBoxShape();

    float getGridSize();

    float getIconSize();

    float getBorderWidth();

    float getIconSizeMinusBorder();

    float getElevation();
}
