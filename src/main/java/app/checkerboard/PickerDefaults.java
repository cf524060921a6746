/*
 * Shared sizing constants for the picker: a fixed width and content padding, each built once.
 */
package app.checkerboard;

import androidx.compose.foundation.layout.PaddingHelper;
import layout.PaddingValues2;

public abstract class PickerDefaults {
    public static final float pickerWidth = 320;
    public static final PaddingValues2 contentPadding = PaddingHelper.paddingValues(2, 24);
}
