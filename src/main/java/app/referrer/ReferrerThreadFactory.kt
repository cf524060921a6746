package app.referrer

import java.util.concurrent.ThreadFactory

/**
 * Makes the worker thread of a single-thread executor; [kind] tells the threads apart by name
 * (1: the editor's input connection reads).
 */
class ReferrerThreadFactory(private val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "ReferrerThreadFactory-$kind")
}
