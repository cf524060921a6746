/*
 * Lookup table from an ActionKind ordinal to a switch label, where ADD maps to 1 and SUBSCRIPTION
 * maps to 2.
 */
package app.grammar.ui;

/**
 * Maps {@link ActionKind} ordinals to switch case labels.
 */
public abstract class EnumSwitchHolder {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[ActionKind.values().length];
      // A swallowed NoSuchFieldError leaves that slot at 0 instead of failing class
      // initialization.
      try {
         mapping[ActionKind.ADD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[ActionKind.SUBSCRIPTION.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
