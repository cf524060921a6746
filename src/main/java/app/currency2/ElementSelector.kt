package app.currency2

/**
 * Selects the title of a [LayoutDescription].
 */
object ElementSelector : Function1<LayoutDescription, String?> {
    /**
     * Returns the title unchanged.
     */
    override fun invoke(p1: LayoutDescription): String? = p1.title
}
