package app.currency

import app.host.HostAccess
import app.input.InputHost
import app.spelling.SuggestionRequest

object CandidateResumeLambda {
    @JvmStatic
    fun CandidateResumeLambda(candidate: SuggestionRequest, subtype: Subtype) {
        // Nothing happens when the candidate has no provider.
        candidate.getSuggestionProvider()?.let { provider ->
            // The host has to be an InputHost; the cast fails otherwise.
            HostAccess.hostOf(subtype) as InputHost
            // Runs only after the cast succeeds, so a host that is not an InputHost leaves the
            // listener attached.
            provider.removeListener(candidate)
        }
    }
}
