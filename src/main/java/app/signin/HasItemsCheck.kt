package app.signin

/**
 * Returns true if the given list has any elements.
 */
class HasItemsCheck {
    /**
     * An empty list gives false; the elements themselves, nulls included, are never inspected.
     */
    suspend operator fun invoke(items: List<*>): Boolean =
        items.isNotEmpty()
}
