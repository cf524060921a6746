/*
 * Invoking it does nothing for any kind, and the task argument is not kept.
 */
package app.download

internal class EmptyCallback(
    task: DownloadTask,
    private val kind: Int = 0
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }
}
