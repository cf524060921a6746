/*
 * Navigation key that identifies a destination by its group key string.
 */
package app.currency2

data class CurrencyKey(val groupKey: String) : NavKey
