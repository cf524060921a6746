/*
 * Lists the three sources a user-dictionary word can come from. It builds one
 * kotlinx.serialization enum serializer for them lazily, on first request, through
 * getCachedSerializer.
 */
package app.dictionary;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlinx.serialization.internal.EnumsKt;

public enum WordSource {
    TYPED,
    ADDED_FROM_SUGGESTION,
    ADDED_FROM_DICTIONARY;

    /**
     * Holds the constants in declaration order: TYPED, ADDED_FROM_SUGGESTION,
     * ADDED_FROM_DICTIONARY.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final WordSourceCompanion Companion = new WordSourceCompanion();
    /**
     * Built on first use. In PUBLICATION mode, concurrent first calls may each build a serializer,
     * but every reader then sees the single stored one. The serializer encodes the constants under
     * lower-case names in declaration order.
     */
    private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createAnnotatedEnumSerializer(
            "co.syrono.keyboard.predictionengine.database.UserDictionarySource",
            values(),
            new String[]{"typed", "added_from_suggestion", "added_from_dictionary"},
            new java.lang.annotation.Annotation[3][],
            null));

    public static final Lazy getCachedSerializer() {
        return cachedSerializerDelegate;
    }
}
