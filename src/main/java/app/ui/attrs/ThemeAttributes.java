/*
 * Static table of twelve integer resource ids in ascending order. Code using it reads the entries
 * by their position in the array.
 */
package app.ui.attrs;

public abstract class ThemeAttributes {
    public static final int[] styleableIds = new int[]{
            16842948,
            16842987,
            16842993,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969321,
            2130969668,
            2130969766,
            2130969778,
    };
}
