package app.currency

import androidx.lifecycle.Observer

/** Observes [context]'s live data without a lifecycle, handing each value to this request. */
internal suspend fun RecognitionRequest.ObserveForeverCoroutine(
    context: HostContext,
) {
    val verdicts = context.getExtensionManager().getLiveData()
    // The observer is bound to no lifecycle, so it stays registered after this function returns.
    verdicts.observeForever(Observer { value -> onHostValue(context, value) })
}
