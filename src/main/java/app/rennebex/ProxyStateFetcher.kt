/*
 * Returns the controller's getOwnFocusedNode result, the same delegation as CollectedStateFetcher.
 */
package app.rennebex

class ProxyStateFetcher(private val controller: FocusController) {
    suspend operator fun invoke() = controller.getOwnFocusedNode()
}
