/*
 * True only for false, so Flow.first with it waits for false.
 */
package app.theme3

val IsFalsePredicate: suspend (Boolean) -> Boolean = { flag: Boolean ->
	!flag
}
