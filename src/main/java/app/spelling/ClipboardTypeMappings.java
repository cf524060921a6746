/*
 * Maps the ClipboardItemType constants TEXT, IMAGE and VIDEO by ordinal to case numbers 1, 2 and
 * 3. A constant missing at runtime is skipped through the caught NoSuchFieldError, and its slot
 * stays 0.
 */
package app.spelling;

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType;

// Ordinal table for switches over ClipboardItemType
public abstract class ClipboardTypeMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[ClipboardItemType.values().length];

   static {
      try {
         $EnumSwitchMapping$0[ClipboardItemType.TEXT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[ClipboardItemType.IMAGE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[ClipboardItemType.VIDEO.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
