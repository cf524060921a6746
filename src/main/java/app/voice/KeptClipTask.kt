package app.voice

import java.io.File

/**
 * One check of the kept recording in [dir] (see [scheduleKeptClipCleanup]): [attempt] 1 runs at
 * once, 2 a little over five minutes later; each drops the clip once it has expired.
 */
internal class KeptClipTask(private val dir: File, private val attempt: Int) : Runnable {
    override fun run() {
        checkKeptClipExpired(dir)
    }
}
