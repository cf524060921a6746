package app.currency2

/**
 * Always yields no value.
 */
object NullSelector : Function1<Any?, Any?> {
    /**
     * Every item gets the same null content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
