package app.dictionary.ui

// Content type for dictionary list items: always null
internal object NoContentTypeLambda : (Any?) -> Any? {
    /**
     * The argument is ignored, so every item shares one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
