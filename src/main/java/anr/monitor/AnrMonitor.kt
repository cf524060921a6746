/*
 * Checks the system's error-state process list for this app being marked not responding. If it is,
 * the code sends the main thread's current stack, serialised as a JSON array of frame strings, as
 * an ANR report through Reports.
 */
package anr.monitor

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.crash.CrashReporter
import org.json.JSONArray
import report.Reports
import state.StateUtils
import util.BoundedCache
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrMonitor {

  val uid = Process.myUid()
  val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
  val recentStacks = BoundedCache(16)
  var lastReportedStack: String = ""

  // Reports the main thread's stack when this process is not responding, once per distinct stack.
  fun reportAnrStack(am: ActivityManager) {
    // Skips all work while the crash reporter is already handling a crash for this class.
    if (CrashReporter.isCrashing(AnrMonitor::class.java)) {
      return
    }
    try {
      am.processesInErrorState
        ?.filter { it.uid == uid && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING }
        ?.forEach { info ->
          val mainThread = Looper.getMainLooper().thread
          val stack = mainThread.stackTrace
            .fold(JSONArray()) { acc, frame ->
              acc.put(frame.toString())
              acc
            }
            .toString()

          // Only the last sent stack is remembered, so the sequence A, B, A reports A twice. A new
          // stack is also dropped unless StateUtils judges the main thread busy.
          if (stack != lastReportedStack && StateUtils.isMainThreadBusy(mainThread)) {
            lastReportedStack = stack
            Reports.reportAnr(info.shortMsg, stack).send()
          }
        }
    } catch (e: Throwable) {
      CrashReporter.handleThrowable(AnrMonitor::class.java, e)
    }
  }
}
