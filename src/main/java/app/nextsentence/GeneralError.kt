/*
 * A data class carrying one message string as an AutocompleteError.
 */
package app.nextsentence

data class GeneralError(val message: String) : AutocompleteError()
