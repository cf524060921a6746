/*
 * Builds four lookup tables, one per enum, that turn a constant's ordinal into a small case
 * number. Numbers start at 1 and follow the order in which the constants are listed here. A switch
 * can then index a table with value.ordinal() and branch on the stored number. The tables are
 * filled once in the static initializer, before any field of the class is read.
 */
package app.currency2;

import app.handwriting.DownloadStatus;
import app.langpack.PackStatus;
import app.languagekey.LanguageKeyMode;
import app.subtype.LocaleSource;

/**
 * Ordinal lookup tables used by switches over enum values.
 */
public abstract class EnumSwitchMappings {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;
   public static final int[] $EnumSwitchMapping$3;

   static {
      // Each table is sized by the enum's current number of constants, so any constant not listed
      // below keeps the default 0 and matches none of the numbered cases.
      int[] keyModes = new int[LanguageKeyMode.values().length];
      try {
         // Catching NoSuchFieldError lets the rest of the table still fill if a listed constant is
         // absent from the enum at run time; that one entry is simply skipped.
         keyModes[LanguageKeyMode.SWITCH_LANGUAGE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         keyModes[LanguageKeyMode.DYNAMIC_SWITCH_LANGUAGE_EMOJIS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         keyModes[LanguageKeyMode.SWITCH_TO_EMOJIS.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         keyModes[LanguageKeyMode.DISABLED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = keyModes;
      int[] localeSources = new int[LocaleSource.values().length];
      try {
         localeSources[LocaleSource.SYSTEM_LOCALE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         localeSources[LocaleSource.NATIVE_LOCALE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$1 = localeSources;
      int[] downloadStatuses = new int[DownloadStatus.values().length];
      try {
         downloadStatuses[DownloadStatus.QUEUED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         downloadStatuses[DownloadStatus.DOWNLOADING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         downloadStatuses[DownloadStatus.WAITING_FOR_NETWORK.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         downloadStatuses[DownloadStatus.FAILED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         // Example: DownloadStatus.READY stores 5 at its ordinal, so a switch that reads
         // $EnumSwitchMapping$2[READY.ordinal()] takes case 5, while QUEUED takes case 1.
         downloadStatuses[DownloadStatus.READY.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$2 = downloadStatuses;
      int[] packStatuses = new int[PackStatus.values().length];
      try {
         packStatuses[PackStatus.INSTALLED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         packStatuses[PackStatus.DOWNLOADING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         packStatuses[PackStatus.QUEUED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         packStatuses[PackStatus.FAILED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         packStatuses[PackStatus.NO_PACK.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$3 = packStatuses;
   }
}
