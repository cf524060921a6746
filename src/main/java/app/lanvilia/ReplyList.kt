package app.lanvilia

import tracking.TrackedGeneration

/**
 * The replies shown for one ask: the answer [content], its tracked generation [reply], the
 * [selection] it was asked about, and the tone [type] shown; [updateTone] changes the tone when the
 * user picks another.
 */
class ReplyList(
    val content: String?,
    val reply: TrackedGeneration?,
    val selection: String?,
    type: ReplyTone?,
) {
    var type: ReplyTone? = type
        private set

    fun updateTone(tone: ReplyTone) {
        type = tone
    }
}
