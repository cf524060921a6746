/*
 * Tables that turn enum ordinals into dense case numbers for switches on PermissionType and
 * ToggleState. A constant missing at run time raises NoSuchFieldError. The catch leaves that slot
 * at 0, so the value matches no numbered case.
 */
package app.floatingbutton;

public abstract class OverlayStateMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized by values().length so every ordinal has a slot. ACCESSIBILITY maps to 2 whatever
        // its ordinal.
        int[] permissionMapping = new int[PermissionType.values().length];
        try {
            permissionMapping[PermissionType.OVERLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            permissionMapping[PermissionType.ACCESSIBILITY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = permissionMapping;
        int[] stateMapping = new int[ToggleState.values().length];
        try {
            stateMapping[ToggleState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[ToggleState.ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[ToggleState.LOCKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = stateMapping;
    }
}
