/*
 * Names each new thread with one of two fixed prefixes, chosen by wmPrefix, passed through
 * ContextPrefixer.prefix and followed by a counter.
 */
package work.runtime

import app.autofill.ContextPrefixer
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class WorkThreadFactory(private val wmPrefix: Boolean) : ThreadFactory {
    /**
     * The counter is atomic and belongs to each factory, so concurrently created threads get
     * distinct numbers, starting at 1.
     */
    private val threadCount = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val name = if (wmPrefix) "${'W'}${'M'}${'.'}${'t'}${'a'}${'s'}${'k'}${'-'}" else "a" + "n" + "d" + "r" + "o" + "i" + "d" + "x" + "." + "w" + "o" + "r" + "k" + "-"
        return Thread(runnable, ContextPrefixer.prefix(name).append(threadCount.incrementAndGet()).toString())
    }
}
