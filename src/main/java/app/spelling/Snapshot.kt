package app.spelling

/**
 * An immutable snapshot of playback: the [play] status, result codes, download progress and a
 * status [detail] line.
 */
data class Snapshot(
        val play: PadLineStatus,
        val status: Int = -1,
        val errorCode: Int = 0,
        // Downloaded bytes and the total.
        val bytes: Long = 0L,
        val total: Long = 0L,
        // Status detail; empty when there is nothing to show.
        val detail: String = "",
) {
    /**
     * Only [play] changes; status, codes, progress and detail carry over.
     */
    fun withPlay(newPlay: PadLineStatus): Snapshot = copy(play = newPlay)
}
