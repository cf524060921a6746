/*
 * Holds three non-final static font resource ids with consecutive values, read by field name.
 */
package app.backup;

public abstract class FontIds {

    public static int manrope_medium = 2131296256;
    public static int manrope_regular = 2131296257;
    public static int manrope_semibold = 2131296258;
}
