/*
 * After a one-second delay, fetches the root node, derives subject candidates, and marks the given
 * generation updated when a reply should be offered. The node is recycled and the compose mark
 * cleared even if a step fails or the coroutine is cancelled.
 */
package app.lanvilia

import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import kotlinx.coroutines.delay

class SubjectWalkCoroutine(
    private val service: AccessibilityService,
    private val walkForSubject: Boolean,
    private val generation: Int,
    private val mark: RecentPackageCheck,
) {
    suspend fun run() {
        try {
            // Wait a second before reading the window.
            delay(1000L)
            val last = service.fetchRootNode(walkForSubject)
            if (last != null) {
                try {
                    val candidates = GmailSubjectParser.getSubjectCandidates(last, walkForSubject)
                    // The generation is marked only when the candidate list is non-null and the
                    // reply check also passes.
                    if (candidates != null && GmailSubjectParser.shouldOfferReply(candidates, SubscriptionManager((last), 1))) {
                        AccessibilityService.markUpdated(generation, null)
                    }
                } finally {
                    service.recycleNode(last)
                }
            }
        } finally {
            // The mark is released whether or not the walk finished.
            ComposeStateStore.clearBlankCompose(mark)
        }
    }
}
