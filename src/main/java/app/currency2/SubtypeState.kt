package app.currency2

/**
 * Navigation key for adding a language; layoutsFor may be null.
 */
data class AddLanguage(val layoutsFor: String?) : NavKey
