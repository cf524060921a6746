/*
 * Builds, once at class load, a table from AutocorrectVariant ordinal to case numbers 1–5 for
 * NORMAL, EMAIL_SUBJECT, LONG_MESSAGE, SHORT_MESSAGE and WEB_EDIT_TEXT; every other constant maps
 * to 0.
 */
package app.spelling;

import editor.AutocorrectVariant;

public abstract class InputTypeSwitchMapping {

   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[AutocorrectVariant.values().length];
      // A constant missing at run time raises NoSuchFieldError, which is swallowed so the
      // remaining entries still fill in.
      try {
         mapping[AutocorrectVariant.NORMAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AutocorrectVariant.EMAIL_SUBJECT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AutocorrectVariant.LONG_MESSAGE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AutocorrectVariant.SHORT_MESSAGE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AutocorrectVariant.WEB_EDIT_TEXT.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
