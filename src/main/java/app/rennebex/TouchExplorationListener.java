/*
 * Reacts to touch exploration being switched on or off. Kind chooses between having a
 * FocusController reschedule its back catch with no delay and having a V0.D_2 reload its list of
 * enabled accessibility services.
 */
package app.rennebex;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int kind;
    public final Object owner;

    public TouchExplorationListener(Object owner, int i2) {
        this.kind = i2;
        this.owner = owner;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        // The owner must match the type its kind expects, or the cast throws ClassCastException.
        // Neither branch reads the new state z.
        switch (kind) {
            case 0:
                ((FocusController) owner).scheduleBackCatch(0L);
                return;
            default:
                V0.D_2 delegate = (V0.D_2) owner;
                // -1 is AccessibilityServiceInfo.FEEDBACK_ALL_MASK, so services of every feedback
                // type are listed.
                delegate.enabledServices = delegate.accessibilityManager.getEnabledAccessibilityServiceList(-1);
                return;
        }
    }
}
