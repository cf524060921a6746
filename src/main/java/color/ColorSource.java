/*
 * Base type for objects that supply a color as a packed long.
 */
package color;

public abstract class ColorSource {
    static {
        new DefaultColorSource();
    }

    public abstract long getColor();
}
