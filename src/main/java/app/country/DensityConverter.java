/*
 * Converts pixels to dp by dividing by the system density over 160: at 320 dpi, 100 px gives 50
 * dp.
 */
package app.country;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityConverter {
    public static final DensityConverter INSTANCE = new DensityConverter();

    public static float pxToDp(float px) {
        return px / ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
