package app.voice

import app.tips.TryOutState

internal class ErrorCallback(
    private val scopeRef: j0.W_2<*>,
    private val ownerRef: j0.W_2<*>,
    private val errorHandler: Lazy<ErrorHandler>,
    private val fallback: wb.a_2,
    private val handler: Lazy<KeyboardEventHandler>,
    private val kind: Int,
) : (Exception) -> Unit  {

    override fun invoke(e: Exception) {
        when (kind) {
            0 -> handleVoiceFailure(scopeRef, ownerRef, errorHandler, fallback, handler, e)
            else -> {
                TryOutState.finishVoiceStep()
                handleVoiceFailure(scopeRef, ownerRef, errorHandler, fallback, handler, e)
            }
        }
    }
}
