package app.lanvilia

/** Wall-clock time as a time source. */
object CurrentTimeClock : () -> Long {
    /**
     * Milliseconds since the epoch; this jumps if the device clock is changed.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
