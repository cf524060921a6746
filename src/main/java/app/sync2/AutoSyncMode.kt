package app.sync2

/** How often the periodic cloud sync runs; [intervalMs] is the minimum time between two runs. */
enum class AutoSyncMode(val intervalMs: Long) {
    OFF(Long.MAX_VALUE),
    DAILY(24L * 60 * 60 * 1000),
    WEEKLY(7L * 24 * 60 * 60 * 1000),
}
