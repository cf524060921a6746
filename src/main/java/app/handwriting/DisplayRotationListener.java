/*
 * Names three states, IN_STEP, OUT_OF_STEP and NO_ANSWER, and caches their entries in declaration
 * order.
 */
package app.handwriting;

import kotlin.enums.EnumEntries;

public enum DisplayRotationListener {
    IN_STEP,
    OUT_OF_STEP,
    NO_ANSWER;
    
    private static final EnumEntries<DisplayRotationListener> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
