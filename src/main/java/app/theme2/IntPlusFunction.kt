/*
 * Singleton two-Int function that returns their sum, wrapping on overflow.
 */
package app.theme2

object IntPlusFunction : (Int, Int) -> Int {
    override fun invoke(p1: Int, p2: Int): Int {
        return p1.plus(p2)
    }
}
