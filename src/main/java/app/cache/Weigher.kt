package app.cache

/** The connection cost between a left word's right id and the next word's left id. */
interface Weigher {
    fun weigh(rid: Int, lid: Int): Int
}
