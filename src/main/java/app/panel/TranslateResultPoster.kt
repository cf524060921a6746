/*
 * Settles a finished translation once it arrives, based on whether the panel was disposed and
 * whether the requesting job is still active. If neither has happened, it shows the answer and
 * keeps the outcome. If the panel is gone, it keeps the outcome and defers a dismissal report. If
 * the job is no longer active, it only reports the dismissal.
 */
package app.panel

import analytics.trackRequestFailure
import androidx.compose.runtime.MutableState
import app.lanvilia.ReplyController
import lanvilia.runWhenReady
import app.grammar.RequestedText
import kotlinx.coroutines.Job
import app.network.ApiRepository
import app.voice.VoiceField
import tracking.TrackedGeneration
import java.util.concurrent.atomic.AtomicBoolean

internal class TranslateResultPoster(
    private val panelDisposed: AtomicBoolean,
    private val job: Job,
    private val trackedTranslate: MutableState<TrackedGeneration?>,
    private val tracked: TrackedGeneration?,
    private val translatedText: MutableState<String?>,
    private val answer: String,
    private val keptAsk: ReplyController,
    private val askedIn: VoiceField,
    private val ask: TranslateAsk,
    private val requested: RequestedText,
    private val syroNoServer: Lazy<ApiRepository>
) {
    fun post() {
        // Disposal is checked first, so a disposed panel takes the PANEL_GONE path even when the
        // job has also ended.
        val outcome = when {
            panelDisposed.get() -> PanelEvent.PANEL_GONE
            !job.isActive -> PanelEvent.SUPERSEDED
            else -> PanelEvent.SHOW
        }
        when(outcome) {
            PanelEvent.SHOW -> {
                // The tracked generation is written before the text, and the outcome is stored
                // under ask for askedIn so it can be reused later.
                trackedTranslate.value = tracked
                translatedText.value = answer
                keptAsk.storeKept(askedIn, ask, TranslateOutcome(requested, answer, tracked))
            }
            PanelEvent.PANEL_GONE -> {
                keptAsk.storeKept(askedIn, ask, TranslateOutcome(requested, answer, tracked))
                // The dismissal report is deferred through runWhenReady, with a selector that
                // matches kept outcomes by this generation.
                runWhenReady(
                        getKeptTranslate(), tracked,
                        TrackedSelector(tracked, 1)
                ) {
                    trackRequestFailure(syroNoServer.value, tracked, "dismissed")
                }
            }
            PanelEvent.SUPERSEDED -> {
                trackRequestFailure(syroNoServer.value, tracked, "dismissed")
            }
        }
    }
}
