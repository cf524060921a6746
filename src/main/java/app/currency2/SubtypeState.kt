/*
 * Navigation key carrying a nullable layoutsFor string as its only state.
 */
package app.currency2

data class SubtypeState(val layoutsFor: String?) : NavKey
