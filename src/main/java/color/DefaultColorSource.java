/*
 * Color source with fixed primary and secondary colors converted through ColorUtils.toColor and an
 * alpha of 1; getColor returns the primary only.
 */
package color;

import colorspace.ColorUtils;

public final class DefaultColorSource extends ColorSource {
    public final float alpha;
    public final long primaryColor;
    public final long secondaryColor;

    public DefaultColorSource() {
        this.primaryColor = ColorUtils.toColor(4294953472L);
        this.secondaryColor = ColorUtils.toColor(4287137928L);
        this.alpha = 1.0f;
    }

    @Override
    public final long getColor() {
        return this.primaryColor;
    }
}
