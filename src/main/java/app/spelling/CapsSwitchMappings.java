/*
 * Builds lookup tables that turn ShiftState and Capitalization constants into small case numbers
 * starting at 1, indexed by each constant's ordinal, so switches over those enums can branch on a
 * fixed number.
 */
package app.spelling;

import keyboard.ShiftState;

// Ordinal tables for switches over ShiftState and Capitalization
public abstract class CapsSwitchMappings {
   /**
    * Sized by values().length so every ordinal fits; a slot that is never assigned stays 0.
    */
   public static final int[] $EnumSwitchMapping$0 = new int[ShiftState.values().length];
   public static final int[] $EnumSwitchMapping$1 = new int[Capitalization.values().length];

   static {
      // Each assignment sits in its own try, so a constant missing at runtime raises
      // NoSuchFieldError, is skipped and leaves its slot at 0 without stopping the other entries.
      try {
         $EnumSwitchMapping$0[ShiftState.CAPS_LOCK.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[ShiftState.SHIFTED_MANUAL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[ShiftState.SHIFTED_AUTOMATIC.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[ShiftState.UNSHIFTED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$1[Capitalization.AS_IS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$1[Capitalization.UPPER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$1[Capitalization.CAPITALISED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
