/*
 * Zero-argument action that sends a fixed PermissionType to the stored callback. Kinds 0 and 2
 * send OVERLAY, while kind 1 and every other value send ACCESSIBILITY.
 */
package app.floatingbutton;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PermissionTypeAction implements a_2 {
    public final c_2 callback;
    public final int kind;

    @Override
    public final Object invoke() {

        // Two kind values lead to each permission. Case 2 repeats case 0, and the default repeats
        // case 1. For example, kind 5 or kind -1 gives ACCESSIBILITY. Each branch returns B_2.a
        // after the callback.
        switch (kind) {
            case 0: {
                PermissionType permissionType = PermissionType.OVERLAY;

                callback.invoke(permissionType);
                return B_2.a;
            }
            case 1: {
                PermissionType permissionType2 = PermissionType.ACCESSIBILITY;

                callback.invoke(permissionType2);
                return B_2.a;
            }
            case 2: {
                PermissionType permissionType3 = PermissionType.OVERLAY;

                callback.invoke(permissionType3);
                return B_2.a;
            }
            default: {
                PermissionType permissionType4 = PermissionType.ACCESSIBILITY;

                callback.invoke(permissionType4);
                return B_2.a;
            }
        }
    }

    public PermissionTypeAction(int i, c_2 function1) {

        super();
        this.kind = i;
        this.callback = function1;
    }
}
