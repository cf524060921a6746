package app.currency2

/** Content type function that returns null for every item. */
object NullResultFunction : (Any?) -> Any? {
    /**
     * Because entry is ignored, all items share one content type.
     */
    override fun invoke(entry: Any?): Any? = null
}
