/*
 * Optional channel, with the engine version held as a list of integers.
 */
package co.quavinia.fleksy.services.languages

data class CoreLanguageConfiguration(
	val channel: String? = null,
	val engineVersion: List<Int>
)
