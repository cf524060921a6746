/*
 * Holds an end position, a key string and an integer penalty; instances compare by identity, not
 * by value.
 */
package app.suggest

class Segment2(
    val end: Int,
    val key: String,
    val penalty: Int
)
