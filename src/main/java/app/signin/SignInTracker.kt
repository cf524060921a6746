package app.signin

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * Google sign-in diagnostics. One request runs from [start] to [end]. While it is
 * in flight the tracker records the windows that cover the app, screen stops and
 * returns, focus losses and the Credential Manager host lifecycle, and attaches
 * them to the events it reports through [track]. Only the attempt identity is
 * persisted (through [save]), so a request cut short by process death can still
 * be reported after a restart.
 */
class SignInTracker(
    private val clock: () -> Long,
    private val track: (String, Map<String, Any?>, Boolean) -> Unit = { _, _, _ -> },
    private val newId: () -> String = { UUID.randomUUID().toString() },
    private val taskOf: (Activity) -> TaskState = TaskProbe,
    private val schedule: (Long, () -> Unit) -> Unit = { delayMs, block ->
        Handler(Looper.getMainLooper()).postDelayed({ block() }, delayMs)
    },
    private val sdkInt: Int = Build.VERSION.SDK_INT,
    private val classNameOf: (Activity) -> String = { it.javaClass.name },
) {
    // A no-op until setSave() provides storage, so earlier persistence is lost.
    private var save: (String?) -> Unit = {}

    private var inFlight = false

    private var startedAt = 0L

    private var endedAt: Long? = null

    private var flow = "legacy"

    private var route: String? = null

    /** Each evidence list is capped at 20 entries. */
    private val screenCovers = mutableListOf<GoogleSignInCover>()

    private val hostCovers = mutableListOf<GoogleSignInCover>()

    private val stops = mutableListOf<SignInStop>()

    private val focusLosses = mutableListOf<Long>()

    private var returns = 0

    private var awaySinceStop = false

    private var requestSeq = 0

    // Credential Manager host evidence, as absolute clock values.

    private var hostCreatedAt: Long? = null

    private var hostClosedAt: Long? = null

    private var releasedAt: Long? = null

    // Attempt identity: minted by beginAttempt(), counted by every start().

    private var attemptId: String? = null

    private var attemptStartedAt = 0L

    private var attemptRequests = 0

    // Index of the current request within its attempt, captured at start.

    private var requestIndex = 0

    // Attempt id the current request belongs to.

    private var requestAttemptId: String? = null

    private var restoredLegacy: PendingAttempt? = null

    private var focusWatchedSeq = -1

    private var stopWatching: () -> Unit = {}

    fun setSave(save: (String?) -> Unit) {
        this.save = save
    }

    /**
     * A new request supersedes any still-in-flight one: report the earlier one
     * as abandoned and end it.
     */
    fun abandonIfInFlight() {
        if (inFlight) {
            // Logged before end(), so the event still carries the in-flight snapshot with no end
            // stamp.
            logEvent("google_sign_in_abandoned", firebase = true)
            end()
        }
    }

    /** Adds a cover entry now and fills in the covering window 500 ms later. */
    fun recordCover(
        host: Activity,
        into: MutableList<GoogleSignInCover>,
    ) {
        // A full list drops the cover, and no sample is scheduled for it.
        if (into.size >= 20) return
        // Captured so a sample that fires after a later start() cannot write into the list that
        // request has cleared and refilled.
        val seq = requestSeq
        val idx = into.size
        into.add(
            GoogleSignInCover(
                clock() - startedAt,
                null,
                false,
            ),
        )
        scheduleCoverSample(seq, host, into, idx)
    }

    private fun scheduleCoverSample(
        seq: Int,
        host: Activity,
        into: MutableList<GoogleSignInCover>,
        idx: Int,
    ) {
        // The covering window is read 500 ms after the cover is recorded, once it has had time to
        // appear.
        schedule(500L) {
            // Only the request that recorded the entry may complete it.
            if (seq == requestSeq && idx < into.size) {
                into[idx] = into[idx].copy(top = taskOf(host).top)
            }
        }
    }

    fun attemptExtras(): Map<String, Any?> =
        buildMap {
            attemptId?.let { put("google_attempt_id", it) }
        }

    /** Begin a request: reset per-request state and the request-scoped watchers. */
    fun start(host: Application?, flow: String) {
        // Detach the previous request's lifecycle listener before this request registers its own.
        stopWatching()
        // Bumping the sequence makes every pending callback and watcher tagged with an older value
        // stale.
        val seq = ++requestSeq
        inFlight = true
        this.flow = flow
        route = SignInModeSelector.resolveSignInMode(sdkInt, flow)
        startedAt = clock()
        endedAt = null
        screenCovers.clear()
        hostCovers.clear()
        stops.clear()
        returns = 0
        hostCreatedAt = null
        hostClosedAt = null
        focusLosses.clear()
        val reqAttempt = attemptId
        requestAttemptId = reqAttempt
        // requestIndex is one-based within the attempt. For example, beginAttempt() followed by
        // two starts gives index 2. Without an attempt the count still grows, but nothing is
        // persisted.
        val updatedRequests = attemptRequests + 1
        attemptRequests = updatedRequests
        requestIndex = updatedRequests
        releasedAt = null
        restoredLegacy = null
        // Persist the live request so it can be reported after a process restart;
        // cleared again by end() and restoreAttempt().
        if (reqAttempt != null) {
            save(
                PendingAttempt(
                    requestIndex = requestIndex,
                    startedAt = startedAt,
                    attemptStartedAt = attemptStartedAt,
                    attemptId = reqAttempt,
                    flow = flow,
                ).toKeyString(),
            )
        }
        awaySinceStop = false
        // Request-scoped watchers: a later start or end detaches them.
        stopWatching =
            if (host ==
                null
            ) {
                {}
            } else {
                val cb = ActivityLifecycleListener(this, seq, this.flow)
                host.registerActivityLifecycleCallbacks(cb)
                val unregister: () -> Unit = { host.unregisterActivityLifecycleCallbacks(cb) }
                unregister
            }
    }

    /** Adds the common keys and the current snapshot, then forwards to [track]. */
    fun logEvent(
        name: String,
        extra: Map<String, Any?> = emptyMap(),
        firebase: Boolean = false,
    ) {
        track(
            name,
            mapOf("source" to "google", "google_flow" to flow) + extra + buildSnapshot().toEventParams(),
            firebase,
        )
    }

    /** Request over: stamp the end, drop the persisted attempt and cancel watchers. */
    fun end() {
        // Only the first end() stamps the end and clears the persisted attempt; repeated calls
        // keep the first stamp.
        if (inFlight) endedAt = clock()
        if (inFlight) {
            save(null)
        }
        inFlight = false
        stopWatching()
        // Reset so the next start() does not unregister the same listener twice.
        stopWatching = {}
    }

    /** True while a request is in flight on the legacy picker. */
    fun isLegacyInFlight(): Boolean = inFlight && flow != "credential_manager"

    /** True while any sign-in request is in flight. */
    fun isInFlight(): Boolean = inFlight

    /** Current request's evidence, with times as offsets from the request start. */
    internal fun buildSnapshot(): SignInTiming {
        val hostAlive = hostCreatedAt != null
        val surfaceKind =
            when {

                // Host evidence outranks the resolved route when choosing the surface kind.
                hostAlive && flow == "credential_manager" -> "play_services_host"

                hostAlive -> "sign_in_hub"

                route == "system" -> "system"

                else -> "none"
            }
        return SignInTiming(
            attemptId = requestAttemptId,
            route = route,
            credentialUi = surfaceKind,
            covers = (if (hostAlive) hostCovers else screenCovers).toList(),
            stops = stops.toList(),
            returns = returns,
            timeToHostMs = hostCreatedAt?.minus(startedAt),
            timeToHostClosedMs = hostClosedAt?.minus(startedAt),
            focusLosses = focusLosses.toList(),
            elapsedMs = if (route == null) null else (endedAt ?: clock()) - startedAt,
            requestIndex = if (route == null) null else requestIndex,
            attemptElapsedMs =
                if (route == null ||
                    requestAttemptId == null
                ) {
                    null
                } else {
                    (endedAt ?: clock()) - attemptStartedAt
                },
            timeToReleaseMs = releasedAt?.minus(startedAt),
        )
    }

    // A generation is stale once a later start() has run or the request has ended.
    fun isCurrentRequest(gen: Int): Boolean = gen == requestSeq && inFlight

    /**
     * Whether [activity] is the sign-in host for [flow]: an androidx.credentials
     * activity for Credential Manager, otherwise Google's SignInHubActivity.
     */
    fun isHostActivity(
        gen: Int,
        flow: String,
        activity: Activity,
    ): Boolean {
        if (!isCurrentRequest(gen)) return false
        val className = classNameOf(activity)
        return if (flow == "credential_manager") {
            className.startsWith("androidx.credentials.")
        } else {
            className == "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"
        }
    }

    /** Mints a new attempt identity; the following requests count towards it. */
    fun beginAttempt() {
        attemptId = newId()
        attemptStartedAt = clock()
        attemptRequests = 0
    }

    /** Sign-in host created. */
    fun onHostCreated(gen: Int) {
        // Only the first creation of the host is recorded.
        if (isCurrentRequest(gen) && hostCreatedAt ==
            null
        ) {
            hostCreatedAt = clock()
        }
    }

    /**
     * Sign-in host closed. Only recorded when the host was not released; on the
     * Credential Manager path a still-current request is abandoned a second later.
     */
    fun onHostClosed(
        gen: Int,
        released: Boolean,
    ) {
        // A close after release is not evidence of cancellation; only the first unreleased close
        // is recorded.
        if (isCurrentRequest(gen) && !released && hostClosedAt == null) {
            hostClosedAt = clock()
            if (flow == "credential_manager") {
                // The check runs again after the delay, so a request restarted or ended within
                // that second is left alone.
                schedule(1000L) {
                    if (isCurrentRequest(gen)) abandonIfInFlight()
                }
            }
        }
    }

    /** Host covered by another window; recorded while the host exists. */
    fun onHostResumed(
        gen: Int,
        host: Activity,
        leftApp: Boolean,
        visibleReleased: Boolean,
    ) {
        if (isCurrentRequest(gen) && hostCreatedAt != null && !leftApp && !visibleReleased) {
            recordCover(host, hostCovers)
        }
    }

    /** Installs a window focus listener once per request. */
    fun watchFocus(
        host: Activity,
        gen: Int,
    ) {
        // At most one focus listener per request; a stale generation installs none.
        if (!isCurrentRequest(gen) || focusWatchedSeq == gen) return
        focusWatchedSeq = gen
        val view = host.window?.decorView ?: return
        val listener = WindowFocusListener(this, gen)
        view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        // Detached together with the other request-scoped watchers by a later start or end.
        val previous = stopWatching
        stopWatching = {
            previous()
            view.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
        }
    }

    /** The host was released after a result; only the first release counts. */
    fun onReleased() {
        if (inFlight && releasedAt == null) {
            releasedAt = clock()
        }
    }

    fun onFocusLost() {
        if (!inFlight) return
        recordFocusLoss()
    }

    /** Another window started over [screen] while a request is in flight. */
    fun onScreenCover(screen: Activity) {
        if (!inFlight) return
        recordCover(screen, screenCovers)
    }

    /** First resume of [screen] after a stop that left the app. */
    fun onScreenReturned(screen: Activity) {
        // Counts one return per away window, which only a left-app stop opens.
        if (!inFlight || !awaySinceStop) return
        awaySinceStop = false
        returns++
        val top = taskOf(screen).top
        // Adds the returned top window as a cover unless it is an internal auth activity or the
        // snapshot already finds an unstopped cover.
        if (top != null &&
            !isInternalAuthActivity(top) &&
            buildSnapshot().findUnstoppedCover() == null
        ) {
            val covers = if (hostCreatedAt != null) hostCovers else screenCovers
            if (covers.size < 20) {
                covers.add(GoogleSignInCover(clock() - startedAt, top, true))
            }
        }
        logEvent(
            "google_sign_in_returned",
            buildMap {
                put("elapsed_ms", clock() - startedAt)
                // host_alive is reported only once a host existed, and stays true until the host
                // closes.
                if (hostCreatedAt != null) {
                    put("host_alive", hostClosedAt == null)
                }
            },
        )
    }

    /** [screen] stopped while a request is in flight. */
    fun onScreenStopped(
        screen: Activity,
        screenOff: Boolean,
        finishing: Boolean,
    ) {
        // Stops beyond 20 are neither recorded nor logged.
        if (!inFlight || stops.size >= 20) return
        // Task visibility decides when known; otherwise fall back to the top window
        // compared with the recorded cover chain.
        val task = taskOf(screen)
        val top = task.top
        val chainTops =
            (hostCovers + screenCovers)
                .mapNotNullTo(
                    HashSet(),
                ) { it.top }
        // A null top, an internal auth activity or a window already recorded as a cover all count
        // as having left the app.
        val leftApp =
            task.visible?.let {
                !it
            } ?: (top == null || isInternalAuthActivity(top) || top in chainTops)
        val entity =
            SignInStop(
                at = clock() - startedAt,
                top = top,
                leftApp = leftApp,
                evidence = if (task.visible != null) "task_visible" else "task_top",
            )
        stops.add(entity)
        // Only a left-app stop opens the away window that onScreenReturned closes.
        if (leftApp) awaySinceStop = true
        logEvent(
            "google_sign_in_screen_stopped",
            mapOf(
                "elapsed_ms" to entity.at,
                "stop_index" to stops.size,
                "stop_left_app" to entity.leftApp,
                "stop_evidence" to entity.evidence,
                "screen_off" to screenOff,
                "activity_finishing" to finishing,
            ),
            true,
        )
    }

    fun recordFocusLoss() {
        if (focusLosses.size >= 20) return
        focusLosses.add(clock() - startedAt)
    }

    /**
     * Restores an attempt persisted before a process restart and clears it. A
     * Credential Manager attempt is reported as lost; a legacy one is kept for
     * [takeRestoredLegacy].
     */
    fun restoreAttempt(encoded: String?) {
        val decoded = encoded?.let { PendingAttempt.parse(it) }
        // Null or unparseable input leaves the stored value untouched.
        if (decoded == null) return
        // Cleared before reporting, so a restored attempt is reported at most once.
        save(null)
        // Later requests keep this restored id until beginAttempt() mints a new one.
        attemptId =
            decoded.attemptId

        attemptStartedAt =
            decoded.attemptStartedAt
        if (decoded.flow ==
            "credential_manager"
        ) {
            track(
                "google_sign_in_request_lost",
                attemptParams(
                    decoded,
                    SignInModeSelector.resolveSignInMode(sdkInt, decoded.flow),
                ),
                true,
            )
        } else {
            restoredLegacy = decoded
        }
    }

    /** Event parameters of a restored legacy attempt; consumed once, null when none. */
    fun takeRestoredLegacy(): Map<String, Any?>? =
        restoredLegacy?.also { restoredLegacy = null }?.let {
            attemptParams(
                it,
                "legacy_picker",
            )
        }

    private fun attemptParams(
        a: PendingAttempt,
        credentialRoute: String,
    ): Map<String, Any?> =
        mapOf(
            "source" to "google",
            "google_flow" to a.flow,
            "google_attempt_id" to a.attemptId,
            "credential_route" to credentialRoute,
            "request_index" to a.requestIndex,
            "elapsed_ms" to clock() - a.startedAt,
            "attempt_elapsed_ms" to clock() - a.attemptStartedAt,
            "process_restarted" to true,
        )

    companion object {
        /** E-mail and Google sign-ins whose Firebase step is running (AuthRepository). */
        val activeSignIns = java.util.concurrent.atomic.AtomicInteger()

        /** Every such sign-in started in this process. */
        val startedSignIns = java.util.concurrent.atomic.AtomicInteger()
    }
}
