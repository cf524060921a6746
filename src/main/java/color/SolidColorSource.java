/*
 * Color source whose getColor returns a fixed color converted in the constructor, while the long
 * passed in is kept in value.
 */
package color;

import colorspace.ColorUtils;

public final class SolidColorSource extends ColorSource {
    public final long color;
    public final long value;

    public SolidColorSource(long value) {
        this.color = ColorUtils.toColor(4294953472L);
        this.value = value;
    }

    @Override
    public final long getColor() {
        return this.color;
    }

}
