/*
 * Pairs an autocorrect on/off flag with an offLanguages string.
 */
package app.spelling

data class Setting(
    val autocorrect: Boolean,
    val offLanguages: String,
)
