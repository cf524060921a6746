/*
 * Three modes. $ENTRIES caches values() in declaration order, so reordering the constants changes
 * that list.
 */
package json;

import android.support.v4.media.session.MediaSessionHelper;
import enums.EntryList;

public enum ClassDiscriminatorMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    private static final EntryList $ENTRIES = MediaSessionHelper.enumEntries(values());
}
