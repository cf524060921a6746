package app.download

internal class StateCallback(
    private val task: DownloadTask,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        // Kind 0 reports the start; any other kind the completion.
        when (kind) {
            0 -> {
                task.listener?.onStart()
            }
            else -> {
                task.listener?.onCompleted()
            }
        }
    }
}
