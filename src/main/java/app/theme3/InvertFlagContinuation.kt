package app.theme3

/**
 * Used as a first() predicate: it matches the first false value.
 */
val InvertFlagContinuation: suspend (Boolean) -> Boolean = { t: Boolean ->
	!t
}
