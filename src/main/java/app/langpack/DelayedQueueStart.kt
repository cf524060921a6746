package app.langpack

import android.content.Context
import app.autocorrect.PredictionManager
import kotlinx.coroutines.delay

// waits delayMs, clears the network wait, then waits for a network again
// while packs are still pending
internal suspend fun delayedQueueStart(
  delayMs: Long,
  app: Context,
  engine: PredictionManager
) {
  try {
    delay(delayMs)
  } finally {
    synchronized(PackScheduler.networkWaitLock) { PackScheduler.networkWaitDeferred = null }
  }
  // nothing pending means no network wait is registered
  if (PackScheduler.packsAwaitingNetwork.isEmpty()) return
  PackScheduler.awaitNetwork(app, engine)
}
