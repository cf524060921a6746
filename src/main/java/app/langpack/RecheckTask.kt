package app.langpack

import kotlinx.coroutines.delay

// a second look at the network a few seconds after a callback that did
// not find it validated
internal suspend fun recheckTask(callback: app.langpack.NetworkStateCallback) {
  delay(3_000)
  // cleared first so a later callback can schedule another recheck. this pass itself schedules
  // none
  callback.clearRecheckPending()
  callback.reevaluate(allowRecheck = false)
}
