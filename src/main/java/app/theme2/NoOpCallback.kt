package app.theme2

/**
 * Function that ignores its argument and returns null.
 */
object NoOpCallback : (Any?) -> Any? {
    /**
     * A single shared instance that returns null for any argument, null included.
     */
    override fun invoke(p0: Any?): Any? = null
}
