package app.correction

/**
 * Lookup key made of a history, a typo count and a text; the hash is computed
 * once and compared first in [equals].
 */
internal class HistoryKey(private val hist: IntArray, private val typos: Int, private val text: String) {
	/**
	 * hist is hashed by content once, so it must not change afterwards.
	 */
	private val hash = (((hist.contentHashCode() * 31) + typos) * 31) + text.hashCode()

	override fun equals(other: Any?): Boolean {
		if (other !is HistoryKey) return false
		// Cheap hash, int and string checks run before the array comparison.
		return (other.hash == hash && other.typos == typos && other.text == text && other.hist.contentEquals(hist))
	}

	override fun hashCode(): Int = hash
}
