/*
 * Declares two constants, USE_SYSTEM_LANGUAGES and USE_KEYBOARD_SUBTYPES, listed in declaration
 * order in $ENTRIES, with an empty Companion object attached.
 */
package app.spelling;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LanguageSource {
   USE_SYSTEM_LANGUAGES,
   USE_KEYBOARD_SUBTYPES;

   private static final EnumEntries<LanguageSource> $ENTRIES;
   public static final SubtypeSourceCompanion Companion = new SubtypeSourceCompanion();

   private LanguageSource() {
   }

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}
