/*
 * Holds a text together with a flag saying whether it was rejected.
 */
package app.signin

class ValidatedText(
    val text: String,
    val rejected: Boolean
)
