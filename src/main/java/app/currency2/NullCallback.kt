package app.currency2

/**
 * A callback that does nothing and returns null.
 */
object NullCallback : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so any input gives null.
     */
    override fun invoke(p1: Any?): Any? = null
}
