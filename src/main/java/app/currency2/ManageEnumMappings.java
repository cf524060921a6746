package app.currency2;

/**
 * Ordinal lookup table used by switches over {@link MenuAction} values.
 */
public abstract class ManageEnumMappings {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Only MANAGE is assigned case 1. Every other MenuAction ordinal stays 0.
      int[] actions = new int[MenuAction.values().length];
      try {
         actions[MenuAction.MANAGE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = actions;
   }
}
