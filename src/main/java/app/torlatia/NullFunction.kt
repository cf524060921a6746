package app.torlatia

/** A null-returning function literal (`f(x) = null`), used as the content type of every tile. */
internal object NullFunction : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
