package co.quavinia.fleksy.lib.languages

/**
 * One remotely listed language; its version is kept as text.
 */
data class RemoteLanguage(
    val locale: String,
    val version: String,
    val size: Long

)
