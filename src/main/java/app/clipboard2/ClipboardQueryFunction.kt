/*
 * One function object serves three queries chosen by mode: 0 publishes a history list, 1 returns a
 * clip file's length, and any other value returns its SHA-256.
 */
package app.clipboard2

import app.sync2.HashUtils
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class ClipboardQueryFunction(
    private val owner: ClipboardHistoryManager,
    private val mode: Int,
) : (Any?) -> Any? {
    /**
     * Casts are unchecked, and a missing file or a failed hash yields null.
     */
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> owner.publishHistory(p1 as List<ClipEntry>)
        1 -> owner.getClipFile(p1 as ClipEntry)?.length()
        else -> owner.getClipFile(p1 as ClipEntry)?.let { runCatching { HashUtils.sha256OfFile(it) }.getOrNull() }
    }
}
