package app.handwriting;

import kotlin.enums.EnumEntries;

public enum DisplayMode {
    DROP,
    THROUGH_EDITOR,
    STRAIGHT_TO_FIELD;
    
    /**
     * Declaration order sets ordinals; reordering constants changes ordinal-based switches and
     * comparisons.
     */
    private static final EnumEntries<DisplayMode> entries = android.support.v4.media.session.a_2.N(values());
}
