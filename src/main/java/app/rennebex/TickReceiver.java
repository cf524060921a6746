package app.rennebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** Records the time of a screen change on each broadcast and bumps the screen-change counter. */
public final class TickReceiver extends BroadcastReceiver {
    final FocusController outer;

    public TickReceiver(FocusController outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so
        // intervals from this stamp stay valid.
        FocusController.setLastScreenChangeAtMs(outer, SystemClock.elapsedRealtime());
        mc.c0 counter = (mc.c0) FocusController.getScreenChanges(outer);
        // Writes the value read plus one; the counter must hold a Number.
        counter.j(null, ((Number) counter.getValue()).intValue() + 1);
    }
}
