package app.dictionary;

import android.support.v4.media.session.MediaSessionHelper;
import base.Lazy;
import base.LazyThreadSafetyMode;
import enums.EnumEntries;
import app.navigation.LazyValueProvider;
import app.compose.util.LazyUtils;

/**
 * Stored in the source column by name, and the queries compare against 'TYPED' and
 * 'ADDED_FROM_DICTIONARY' literally. Renaming a constant breaks existing rows.
 */
public enum WordSource {
    TYPED,
    ADDED_FROM_SUGGESTION,
    ADDED_FROM_DICTIONARY;

    private static final EnumEntries entries = MediaSessionHelper.enumEntries(values());
    public static final WordSourceCompanion Companion = new WordSourceCompanion();
    /**
     * PUBLICATION mode lets several threads build the serializer at once, but all of them see the
     * first stored value.
     */
    private static final Lazy cachedSerializerDelegate = LazyUtils.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyValueProvider(26));

    public static final Lazy getCachedSerializer() {
        return cachedSerializerDelegate;
    }
}
