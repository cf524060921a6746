package app.tasks

import H7.j_2 as unusedGuard
import android.content.ClipData
import android.content.ClipboardManager
import android.media.AudioTrack
import android.os.Build
import android.os.Handler
import android.widget.Toast
import androidx.work.impl.WorkDatabase
import app.audio.CachedEntry2
import app.billing.ApiJob
import app.billing.ApiJobWrapper
import app.compose.util2.ComposeHelper
import app.billing.ProxyArgs
import app.billing.ProxyHandler
import app.callbacks.ListenerTask
import app.clipboard2.ClipboardHistoryManager
import app.core.Action
import app.crash.CrashReporter
import app.graph.GraphJsonUtils
import app.model.ModelRunner
import app.gartadex.DependencyProvider
import app.runnables.ScheduledTask
import app.savedstate.StringResources
import app.transport.callbacks.ScheduleCallback
import app.transport.events.TransportEvent
import app.transport.events.TransportTarget
import app.transport.runtime.DefaultBackend
import app.transport.scheduling.EventScheduler
import app.transport.store.EventStore
import app.view.FeatureHelper
import app.view.PredictionStore
import app.view.ResetEmailListener
import app.work.SchedulerHelper
import app.work.WorkScheduler
import app.workconfig.WorkConfig
import app.workspec.WorkId
import app.rennebex.AnalyticsLogger
import app.rennebex.ChipSheetController
import app.rennebex.ClipboardPasteChecker
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import java.lang.reflect.Proxy
import java.util.Locale
import jc.B_2
import org.json.JSONObject

/**
 * Kinds 0-3, 5-7 and the else branch of [DispatchTask] as the first commit had them, moved here unchanged: nothing in
 * the tree builds these kinds (app/rennebex/PasteVerifier builds kind 4), and they are library tasks R8 merged in
 * (datatransport event scheduling, WorkManager, Crashlytics user metadata, AudioTrack release ...) written on names
 * that stand nowhere in the tree (app.transport.*, app.work.*, app.billing.*, app.graph.* ...). This file stays out
 * of the build.
 */
class DispatchTaskLeftovers(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 releases an audio track and then does its bookkeeping in the finally
                // block, so that work still runs if flush or release throws.
                val audioTrack = first as AudioTrack
                val cachedEntry = second as CachedEntry2?
                val handler = third as Handler?
                val dropsContentChecker = fourth as DropsContentChecker?
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The callback is posted only when there is an entry and the handler's looper
                    // thread is still alive. If there is an entry but the handler is null, this
                    // throws.
                    if (cachedEntry != null && handler!!.looper.thread.isAlive) {
                        handler.post(ListenerTask(24, cachedEntry, dropsContentChecker))
                    }
                    // The task that brings the shared pending count to zero shuts down the release
                    // executor and clears the field.
                    synchronized(AudioSinkController.releaseLock) {
                        if (--AudioSinkController.pendingReleaseCount == 0) {
                            AudioSinkController.releaseExecutor!!.shutdown()
                            AudioSinkController.releaseExecutor = null
                        }
                    }
                }
            }
            1 -> {
                val apiJob = first as ApiJob
                val runnable = second as Runnable?
                val proxyArgs = third as ProxyArgs?
                val arrayList = fourth as ArrayList<*>?
                if (!CrashReporter.isReported(ApiJob::class.java)) {
                    // After a failure has been reported for ApiJob, this kind does nothing on
                    // later runs.
                    try {
                        val listenerClass = apiJob.listenerClass
                        val handler = ProxyHandler(apiJob, runnable, 0)
                        // The proxy implements the listener interface, and every call on it is
                        // routed to ProxyHandler.
                        val proxyInstance = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass), handler)
                        val params = apiJob.paramsFactory.create(proxyArgs, arrayList)
                        val clientClass = apiJob.billingClientClass
                        val method = apiJob.queryMethod
                        var billingClient: Any? = null
                        // If getting the billing client fails, the failure is reported against
                        // this job. The query still runs, with a null receiver.
                        if (!CrashReporter.isReported(apiJob)) {
                            try {
                                billingClient = apiJob.billingClient
                            } catch (th: Throwable) {
                                CrashReporter.report(apiJob, th)
                            }
                        }
                        ComposeHelper.invokeMethod(clientClass, billingClient, method, params, proxyInstance)
                    } catch (th: Throwable) {
                        CrashReporter.report(ApiJob::class.java, th)
                    }
                }
            }
            2 -> {
                val apiJobWrapper = first as ApiJobWrapper
                val runnable = second as Runnable?
                val proxyArgs = third as ProxyArgs?
                val arrayList = fourth as ArrayList<*>?
                if (!CrashReporter.isReported(ApiJobWrapper::class.java)) {
                    try {
                        val listenerClass = apiJobWrapper.listenerClass
                        // Unlike kind 1, the runnable is passed wrapped in an array, with mode 1.
                        val handler = ProxyHandler(apiJobWrapper, arrayOf<Any?>(runnable), 1)
                        val proxyInstance = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass), handler)
                        val params = apiJobWrapper.buildParams(proxyArgs, arrayList)
                        // When no params could be built, no query is made.
                        if (params != null) {
                            val clientClass = apiJobWrapper.billingClientClass
                            val method = apiJobWrapper.queryMethod
                            var billingClient: Any? = null
                            if (!CrashReporter.isReported(apiJobWrapper)) {
                                try {
                                    billingClient = apiJobWrapper.billingClient
                                } catch (th: Throwable) {
                                    CrashReporter.report(apiJobWrapper, th)
                                }
                            }
                            ComposeHelper.invokeMethod(clientClass, billingClient, method, params, proxyInstance)
                        }
                    } catch (th: Throwable) {
                        CrashReporter.report(ApiJobWrapper::class.java, th)
                    }
                }
            }
            // Kind 3 runs the action first. It restores the previous clip only while the clipboard
            // still holds the pasted clip, and any failure while reading leaves the clipboard as
            // it is.
            3 -> {
                val clipboardManager = second as ClipboardManager
                val str = third as String?
                (first as Action).invoke()
                try {
                    var primaryClip = clipboardManager.primaryClip
                    val label = primaryClip?.description?.label
                    // A clip with no items is treated as no clip, so getItemAt(0) is never called
                    // on an empty clip.
                    if (primaryClip != null && primaryClip.itemCount <= 0) {
                        primaryClip = null
                    }
                    val text = primaryClip?.getItemAt(0)?.text
                    if (!ClipboardPasteChecker.matchesPastedClip(label, text, str)) {
                        return
                    }
                } catch (e: Exception) {
                    return
                }
                // Put the previous clip back, or clear the clipboard when there was none.
                val clip = fourth as ClipData?
                try {
                    if (clip != null) {
                        ClipboardHistoryManager.addEntry(clip, 1000L)
                        clipboardManager.setPrimaryClip(clip)
                    } else if (Build.VERSION.SDK_INT >= 28) {
                        ClipboardHistoryManager.addEntry(null, 1000L)
                        clipboardManager.clearPrimaryClip()
                    } else {
                        val newPlainText = ClipData.newPlainText("", "")
                        ClipboardHistoryManager.addEntry(newPlainText, 1000L)
                        clipboardManager.setPrimaryClip(newPlainText)
                    }
                } catch (e2: Exception) {
                }
            }
            5 -> {
                val jSONObject = first as JSONObject?
                val str = second as String?
                val resetEmailListener = third as ResetEmailListener
                val customerJwt = fourth as String?

                if (!CrashReporter.isReported(ResetEmailListener::class.java)) {
                    try {
                        // The inner catch swallows any Exception from the prediction. Only other
                        // Throwables get reported, and a report turns off this kind for later
                        // runs.
                        try {
                            val lowerCase = GraphJsonUtils.getName(DependencyProvider.applicationContext()).lowercase(Locale.getDefault())
                            val features = FeatureHelper.buildFeatures(jSONObject, lowerCase)
                            val d2 = FeatureHelper.buildText(str, resetEmailListener.screenName, lowerCase)
                            if (features != null) {
                                // One feature row goes in. The first label is stored against
                                // customerJwt even when it is "other", but "other" is not
                                // recorded.
                                val stringArray = ModelRunner.predict(2, arrayOf(features), arrayOf(d2))
                                if (stringArray != null) {
                                    val str2 = stringArray[0]
                                    PredictionStore.add(customerJwt, str2)
                                    if (str2 != "other") {
                                        FeatureHelper.record(str2, str, features)
                                    }
                                }
                            }
                        } catch (e2: Exception) {
                        }
                    } catch (th4: Throwable) {
                        CrashReporter.report(ResetEmailListener::class.java, th4)
                    }
                }
            }
            6 -> {
                UserMetadata.c(first as UserMetadata, second as String?, third as Map<String, String>?, fourth as List<Nothing>?)
            }
            // Kind 7 cancels the work spec on every scheduler before scheduling again with the
            // same list.
            7 -> {
                val schedulers = first as List<WorkScheduler>
                for (scheduler in schedulers) {
                    scheduler.cancel((second as WorkId).workSpecId)
                }
                SchedulerHelper.schedule(third as WorkConfig?, fourth as WorkDatabase?, schedulers)
            }
            else -> {
                // Any kind not matched above schedules a transport event.
                val target = second as TransportTarget
                val backendName = target.backendName
                val callback = third as ScheduleCallback
                val event = fourth as TransportEvent?
                val scheduler = first as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    // An unregistered backend is reported to the callback as an
                    // IllegalArgumentException; it is not thrown.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decorated = (backend as DefaultBackend).decorate(event)
                        val task = ScheduledTask(scheduler, target, decorated, 6)
                        (scheduler.guard as EventStore).runGuarded(task)
                        // The callback gets null only after runGuarded returns. Exceptions go to
                        // the callback instead.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
        }
    }
}

