package app.currency2

/**
 * Selects the title of a [LayoutDescription].
 */
object ElementSelector : Function1<LayoutDescription, String?> {
    /**
     * Returns the title unchanged.
     */
    override fun invoke(layout: LayoutDescription): String? = layout.title
}
