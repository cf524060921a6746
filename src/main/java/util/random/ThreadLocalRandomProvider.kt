/*
 * Draws numbers from the calling thread's ThreadLocalRandom. d returns a value in from up to but
 * excluding until, and throws when from is at least until.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : ac.a_2() {
    override fun e(): Random = ThreadLocalRandom.current()

    override fun d(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
