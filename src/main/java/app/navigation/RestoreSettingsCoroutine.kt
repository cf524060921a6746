/*
 * Reloads the preference store from a file and reports progress through shared flags on
 * DatastoreLoadGuard3, so other code can tell a reload is running and whether it settled. It
 * records the file's keys first, writes the file into the store and waits up to eight seconds to
 * settle. It then checks the reload against the recorded keys.
 */
package app.navigation

import android.content.Context
import android.os.SystemClock
import app.util.Sleeper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

suspend fun restoreSettingsCoroutine(context: Context, prefs: AppPrefs, file: File): Boolean {
    val start = SystemClock.uptimeMillis()
    DatastoreLoadGuard3.delayBriefly()
    DatastoreLoadGuard3.isSettled = false
    DatastoreLoadGuard3.isReloading = true
    DatastoreLoadGuard3.loadWindowClosed = false
    DatastoreLoadGuard3.loadGeneration = DatastoreLoadGuard3.loadGeneration + 1
    delay(600)
    // The file is read on the IO dispatcher, and its keys are kept for the check step.
    val before = withContext(Dispatchers.IO) { readLinesCoroutine(file) }
    DatastoreLoadGuard3.linesBeforeLoad = before
    DatastoreLoadGuard3.keysBeforeLoad = before?.mapNotNull { DatastoreLoadGuard3.parseKey(it) }?.toSet()
    DatastoreLoadGuard3.resetKeys.clear()
    var ok = false
    try {
        prefs.getStore()?.write(file, true)
        val settled = DatastoreLoadGuard3.awaitSettle(prefs, 8_000)
        DatastoreLoadGuard3.isReloading = false
        DatastoreLoadGuard3.isSettled = settled
        DatastoreLoadGuard3.settleTimedOut = !settled
        DatastoreLoadGuard3.logWait("restore", SystemClock.uptimeMillis() - start, settled)
        // The check runs only if the store settled, and the load window closes only when both
        // succeed.
        ok = settled && DatastoreLoadGuard3.reloadAndVerify(context, prefs, file, DatastoreLoadGuard3.keysBeforeLoad)
        DatastoreLoadGuard3.loadWindowClosed = ok
    } finally {
        DatastoreLoadGuard3.isReloading = false
        // On failure, a ten-second settle delay is launched on the guard's scope instead of
        // blocking here.
        if (ok) Sleeper.sleep(500) else DatastoreLoadGuard3.scope.launch { settleDelayCoroutine() }
    }
    return ok
}
