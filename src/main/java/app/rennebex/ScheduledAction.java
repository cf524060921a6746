/*
 * A two-argument composable lambda. It renders VoiceComposables.ActionRow with the start,
 * duration, interval and action fixed at construction, and returns kotlin.Unit.INSTANCE.
 */
package app.rennebex;

public final class ScheduledAction implements kotlin.jvm.functions.Function2 {
    public final long startMs;
    public final long durationMs;
    public final long intervalMs;
    public final kotlin.jvm.functions.Function0 action;

    public ScheduledAction(long startMs, long durationMs, long intervalMs, kotlin.jvm.functions.Function0 action, int extra) {
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.intervalMs = intervalMs;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerRaw, Object changedRaw) {
        // The first argument must be a j0.k, or this cast throws ClassCastException.
        j0.k composer = (j0.k) composerRaw;
        // The changed flags passed on are computed as j0.b_2.F(7) on each call rather than taken
        // from changedRaw.
        int changed = j0.b_2.F(7);
        long interval = this.intervalMs;
        kotlin.jvm.functions.Function0 action = this.action;
        VoiceComposables.ActionRow(startMs, durationMs, interval, action, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
