/*
 * Four outcomes of restoring a kept clip: none, restored, lost, or clip missing.
 */
package app.voice;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClipRestoreState {
    NONE,
    RESTORED,
    LOST,
    CLIP_MISSING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(ClipRestoreState.values());

    private ClipRestoreState() {
    }
}
