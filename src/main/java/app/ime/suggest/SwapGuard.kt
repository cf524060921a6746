package app.ime.suggest

/**
 * Records when the shown suggestion content last changed, so taps landing just after a swap can be
 * rejected.
 */
internal class SwapGuard(initialShown: String?) {
    companion object

    private val ownSwapMs = 250L
    private val graceMs   = 250L

    private var shown: String? = initialShown
    /**
     * Long.MIN_VALUE means no swap has been recorded yet; downAtMs uses the same value for "no
     * press".
     */
    private var swappedAtMs: Long = Long.MIN_VALUE

    fun updateShown(kind: String, atMs: Long, downAtMs: Long) {
        val prev = shown
        shown = kind
        if (prev == null || kind == prev) return

        // Chip to chip where the previous chip ends with the new chip's text: not a swap
        if (prev.startsWith("chip:") && kind.startsWith("chip:")) {
            val rest = kind.substring(5)
            // For example, "chip:hello" followed by "chip:lo" is not a swap.
            if (rest.isNotEmpty() && prev.endsWith(rest)) return
        }

        // Chip and clip swaps always count; other swaps within ownSwapMs of the press
        // don't, unless the previous content was "actions"
        val interesting =
            kind.startsWith("chip:") || kind == "clip"

        if (downAtMs != Long.MIN_VALUE) {
            val sinceDown = atMs - downAtMs
            if (sinceDown >= 0 && sinceDown < ownSwapMs && !interesting && prev != "actions") return
        }

        swappedAtMs = atMs
    }

    fun isRecentlySwapped(downAtMs: Long): Boolean =
        swappedAtMs != Long.MIN_VALUE && swappedAtMs >= downAtMs - graceMs
}
