package app.currency2

/**
 * Navigation key that names its screen by groupKey.
 */
data class Layouts(val groupKey: String) : NavKey
