package editor

/**
 * Whether the editor reads back the fields of this app's own screens to verify its content. Those
 * fields live on the keyboard's own main thread, where a blocking read would only time out, so it
 * is off unless turned on.
 */
object OwnAppReads {
    @Volatile
    var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
