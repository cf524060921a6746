/*
 * Refreshes the accessibility window for one package, then reads either its Telegram chat or its
 * generic chat.
 */
package app.lanvilia

import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import kotlinx.coroutines.CoroutineScope

internal class AccessibilityPackageHandler(
    private val service: AccessibilityService,
    private val pkg: String,
    private val telegram: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The refresh always runs before the read, whichever branch follows.
        service.refreshWindow(pkg)
        if (telegram) service.readTelegram() else service.readChat(pkg)
    }
}
