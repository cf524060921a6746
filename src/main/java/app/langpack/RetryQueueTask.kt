package app.langpack

import android.content.Context
import app.autocorrect.PredictionManager

// runs the queued packs again, logging a failure instead of throwing
internal suspend fun retryQueueTask(app: Context, engine: PredictionManager) {
  try {
    PackScheduler.runQueued(
      app,
      engine,
      PackScheduler.loadedLanguages(engine),
      TriggerReason.RETRY
    )
  } catch (e: Throwable) {
    // any throwable ends here, so the launching scope never sees it
    PackScheduler.logWarning(e.message)
  }
}
