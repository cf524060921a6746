/*
 * Builds two tables indexed by ordinal. The scripts LATIN, GREEK, CYRILLIC, COMMON and INHERITED
 * map to case numbers 1 to 5, and ImeAction.SEND maps to 1. Every other constant keeps 0, and a
 * constant missing at runtime is skipped through the caught NoSuchFieldError.
 */
package app.spelling;

import editor.ImeAction;

// Ordinal tables for switches over Character.UnicodeScript and ImeAction
public abstract class ScriptAndActionSwitchMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[Character.UnicodeScript.values().length];
   /**
    * Only SEND gets a number here, so a switch using this table separates SEND from every other
    * action.
    */
   public static final int[] $EnumSwitchMapping$1 = new int[ImeAction.values().length];

   static {
      try {
         $EnumSwitchMapping$0[Character.UnicodeScript.LATIN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[Character.UnicodeScript.GREEK.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[Character.UnicodeScript.CYRILLIC.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[Character.UnicodeScript.COMMON.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[Character.UnicodeScript.INHERITED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$1[ImeAction.SEND.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
   }
}
