/*
 * Precomputes tables that turn enum ordinals into small case numbers for switch statements. The
 * first table maps Lifecycle.Event, with ON_STOP to 1 and ON_START to 2. The second maps
 * PermissionResult, with DISMISSED to 1, PERMANENT to 2 and DENIED to 3. Every unlisted constant
 * keeps slot value 0.
 */
package app.navigation;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] eventMapping = new int[Lifecycle.Event.values().length];
        // Each store sits in its own NoSuchFieldError catch. A constant absent at run time leaves
        // its slot at 0 and does not fail class initialization or skip the stores after it.
        try {
            eventMapping[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventMapping[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = eventMapping;
        int[] resultMapping = new int[PermissionResult.values().length];
        try {
            resultMapping[PermissionResult.DISMISSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            resultMapping[PermissionResult.PERMANENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            resultMapping[PermissionResult.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = resultMapping;
    }
}
