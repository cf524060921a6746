package app.cache

/** The connection cost between a left word's right id and the next word's left id. */
interface Weigher {
    fun weigh(index: Int, rawCosts: Int): Int
}
