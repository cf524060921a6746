package app.rennebex;

import android.hardware.display.DisplayManager;

/** Refreshes the sheet when the default display rotates, so a placed sheet re-anchors to the new screen. */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    final FocusController outer;

    public DisplayChangeListener(FocusController outer) {
        this.outer = outer;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        // ignored
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Only the default display matters, and only while the sheet is up.
        if (displayId != 0 || FocusController.getSheetHost(outer) == null) {
            return;
        }
        Integer rotation = outer.getDisplayRotation();
        Integer previousRotation = FocusController.getSheetDisplayRotation(outer);
        // A null on either side counts as changed, so the first reading with an unknown rotation
        // always refreshes.
        if (previousRotation != null && rotation != null && previousRotation.equals(rotation)) {
            return; // rotation unchanged
        }
        // Stored before the refresh, so a later callback at the same rotation returns early.
        FocusController.setSheetDisplayRotation(outer, rotation);
        outer.updateSheetWidth();
        // Cancelling the earlier job keeps at most one delayed refresh pending when rotations come
        // quickly.
        jc.h0_2 spanJob = FocusController.getSheetSpanJob(outer);
        if (spanJob != null) {
            spanJob.cancel(null);
        }
        FocusController.setSheetSpanJob(outer, jc.E_2.A(FocusController.getScope(outer), null, null, new DelayedRefreshJob(outer, null), 3));
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        // ignored
    }
}
