package app.network

/**
 * Function returning current time as long milliseconds.
 */
object CurrentTimeMillisFunction : () -> Long {
	override fun invoke(): Long {
		// Wall-clock time, so values can jump when the system clock changes.
		return System.currentTimeMillis()
	}
}
