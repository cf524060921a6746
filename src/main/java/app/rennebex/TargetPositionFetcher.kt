/*
 * Computes the IME window top from the controller's window list, which may be null.
 */
package app.rennebex

class TargetPositionFetcher(private val controller: FocusController) {
    suspend operator fun invoke(): Int? = FocusController.imeWindowTop(controller.listWindows())
}
