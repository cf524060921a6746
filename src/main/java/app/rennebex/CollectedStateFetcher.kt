/*
 * Returns whatever the controller's getOwnFocusedNode yields, as a callable object.
 */
package app.rennebex

class CollectedStateFetcher(private val controller: FocusController) {
    suspend operator fun invoke() = controller.getOwnFocusedNode()
}
