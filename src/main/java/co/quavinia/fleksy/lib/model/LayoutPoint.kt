/*
 * Holds one point as float x and y with a Long timestamp.
 */
package co.quavinia.fleksy.lib.model

data class LayoutPoint(
    val x: Float,
    val y: Float,
    val timestamp: Long)
