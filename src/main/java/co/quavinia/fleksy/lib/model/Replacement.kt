package co.quavinia.fleksy.lib.model

/**
 * Represents the replacement value for [original] between indices as defined by [start] and [end];
 */
data class Replacement(
    val original: String,
    val replacement: String,
    val start: Int,
    val end: Int)
