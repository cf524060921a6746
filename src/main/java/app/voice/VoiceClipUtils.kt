/*
 * Stateless helpers for the voice feature, plus one piece of shared state: the set of clip paths
 * being restored, which the startup sweep reads under the same lock. Routing decisions for held
 * transcripts and saved clips all end in resolveDelivery. Retry and pause decisions are pure
 * functions of the timestamps and flags passed in. The metric builders feed analytics maps from
 * recorded peak levels. The file helpers remove stale saved clips and leftover recordings. Most
 * time windows here are 300000 ms (five minutes).
 */
package app.voice

import android.os.SystemClock
import kotlinx.serialization.json.Json
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

internal object VoiceClipUtils {
    const val INITIAL_VALUE: Int = 0

    /**
     * resolveDelivery checks this set through isStayedProofPackage. For these packages, a hold
     * with no recorded screen and a trusted idle pause is delivered when the field is the same
     * field.
     */
    private val STAYED_PROOF_PACKAGES: Set<String> = setOf(
        "com.android.chrome", "com.chrome.beta", "com.chrome.dev", "com.chrome.canary",
        "org.mozilla.firefox", "org.mozilla.firefox_beta", "org.mozilla.fenix",
        "com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.beta",
        "com.microsoft.emmx", "com.opera.browser", "com.opera.mini.native",
        "com.brave.browser", "com.duckduckgo.mobile.android",
        "com.google.android.keep", "com.google.android.apps.docs.editors.docs",
        "com.coloros.note", "com.oplus.note", "com.nearme.note", "com.samsung.android.app.notes",
    )

    /**
     * isKeptAbandonReason checks this set; any reason not listed here is not kept.
     */
    private val KEPT_ABANDON_REASONS: Set<String> = setOf(
        "keyboard_picker",
        "ime_destroyed",
        "window_hidden",
        "ui_detached",
        "app_switched",
        "input_moved",
    )
    /**
     * Matches "audiorecordtest.m4a", "audiorecordtest-12.m4a" and "audiorecordtest-12-parked.m4a".
     * It does not match "audiorecordtest-parked.m4a", because the parked suffix needs a number
     * before it.
     */
    private val VoiceClipFile: Regex = Regex("audiorecordtest(-\\d+(-parked)?)?\\.m4a")

    // Paths of clips being restored; the sweep leaves them alone.
    private val restoredClipPaths: HashSet<String>

    /**
     * Decodes saved-clip descriptors with unknown keys ignored, so a descriptor carrying extra
     * fields still decodes.
     */
    val savedClipJson: Json
    /**
     * resolveSavedClipDelivery uses these packages to deliver a saved clip into its own origin
     * field even without a trusted idle pause.
     */
    private val SINGLE_DOCUMENT_PACKAGES: Set<String>

    init {
        this.restoredClipPaths = HashSet<String>()
        this.savedClipJson = Json(Json.Default) { ignoreUnknownKeys = true }
        this.SINGLE_DOCUMENT_PACKAGES = setOf(
            "com.google.android.keep",
            "com.samsung.android.app.notes",
            "com.coloros.note",
            "com.oplus.note",
            "com.miui.notes",
            "com.microsoft.office.onenote",
            "com.evernote",
            "md.obsidian",
            "com.google.android.apps.docs.editors.docs",
            "com.microsoft.office.word",
        )
    }

    /**
     * Records the file's absolute path so cleanupStaleVoiceClips skips it. The action runs while
     * the set's lock is held, so a sweep cannot interleave with it.
     */
    fun <R> runWithClipLock(file: File, action: () -> R): R {
        synchronized(this.restoredClipPaths) {
            this.restoredClipPaths.add(file.getAbsolutePath())
            return action.invoke()
        }
    }

    fun buildPeakMetrics(
        peaks: List<Float>,
        thresholdDbfs: Double,
        settledPolls: Int,
    ): Map<String, Any?> {
        // An empty peak list gives a maximum of 0.0f. In the map below, settled_polls is clamped
        // to the list size: 10 settled polls with 6 peaks reports 6, and a negative count reports
        // 0.
        val maxPeak: Float = peaks.maxOrNull() ?: 0.0f
        return mapOf(
            "max_peak_dbfs" to PeakAnalysis.toDb(maxPeak),
            "loud_polls" to PeakAnalysis.countAboveThreshold(
                peaks,
                thresholdDbfs,
                settledPolls,
            ),
            "line_loud_polls" to PeakAnalysis.countAboveThreshold(peaks, thresholdDbfs, 0),
            "polls" to peaks.size,
            "settled_polls" to settledPolls.coerceIn(0, peaks.size),
            "threshold_dbfs" to thresholdDbfs,
            "settle_floor_dbfs" to PeakAnalysis.toDb(PeakAnalysis.noiseFloor(settledPolls, peaks)),
            "settle_spread_db" to PeakAnalysis.noiseSpread(settledPolls, peaks),
        )
    }

    /**
     * Removes the saved clip and its descriptor once the descriptor says it expired, or, without a
     * readable descriptor, once the file is older than five minutes. Returns true when a
     * descriptor was removed.
     */
    fun deleteStaleSavedClip(savedDir: File, nowMs: Long): Boolean {
        val metaFile = File(savedDir, "voice-saved-clip.json")
        val clipFile = File(savedDir, "voice-saved-clip.m4a")
        // With no descriptor, only the age of the clip file decides. The method returns false even
        // when it deletes that file, because no descriptor was removed.
        if (!metaFile.exists()) {
            if (clipFile.exists()) {
                // Example: a clip modified 300000 ms ago is kept, and one modified 300001 ms ago
                // is deleted.
                if (nowMs - clipFile.lastModified() <= 300000) {
                    return false
                }
                runCatching { clipFile.delete() }
            }
            return false
        }
        // A missing, unreadable or malformed descriptor gives null here instead of throwing; the
        // next step then falls back to the descriptor file's age.
        val clip = runCatching {
            savedClipJson.decodeFromString(
                SavedClip.serializer(),
                metaFile.readText(Charsets.UTF_8),
            )
        }.getOrNull()

        val expired = if (clip != null) clip.isValidAt(nowMs) else nowMs - metaFile.lastModified() > 300000
        if (!expired) return false
        runCatching { clipFile.delete() }
        runCatching { metaFile.delete() }
        return true
    }

    /**
     * Decides whether a held transcript may be delivered into [field]. A screen recorded with
     * the hold must match [currentScreen]; without either screen the result stays unidentified.
     */
    fun resolveDelivery(
        held: HeldTranscript,
        field: VoiceField,
        nowMs: Long,
        currentScreen: String?,
        trustedIdlePause: Boolean,
    ): FieldStatus {
        // The checks run in order: expiry first, then password fields. Only after those can the
        // trusted-idle shortcut deliver into a field that is not equal to the held one.
        if (isHeldExpired(held, nowMs)) return FieldStatus.EXPIRED
        if (field.isPasswordType) return FieldStatus.SECRET_FIELD
        // The shortcut needs isSameField, not full equality. An equality mismatch that passes
        // isSameField is still delivered here for a stayed-proof package.
        if (held.screen == null && trustedIdlePause) {
            if (isStayedProofPackage(held.field.packageName) && field.isSameField(held.field)) {
                return FieldStatus.DELIVER
            }
        }
        // From here the field must be equal. A recorded screen must then match currentScreen
        // exactly; a missing currentScreen gives UNIDENTIFIED, and any other screen gives
        // OTHER_FIELD.
        if (field != held.field) return FieldStatus.OTHER_FIELD
        if (held.screen != null) {
            return when (currentScreen) {
                null -> FieldStatus.UNIDENTIFIED
                held.screen -> FieldStatus.DELIVER
                else -> FieldStatus.OTHER_FIELD
            }
        }
        return FieldStatus.UNIDENTIFIED
    }

    /**
     * Example: a hold at 1000 ms checked at 301000 ms is not expired; checked at 301001 ms it is.
     */
    fun isHeldExpired(held: HeldTranscript, nowMs: Long): Boolean {
        return nowMs - held.atMs > 300000
    }

    /**
     * Also accepts the system UI package and any package ending in ".permissioncontroller",
     * whatever was recorded.
     */
    fun isSameOrSystemPackage(packageName: String, recordedPackage: String): Boolean {
        return packageName == recordedPackage || packageName == "com.android.systemui" ||
            packageName.endsWith(".permissioncontroller")
    }

    fun isSingleDocumentPackage(packageName: String): Boolean {
        return SINGLE_DOCUMENT_PACKAGES.contains(packageName)
    }

    fun isVoiceClipFileName(name: String): Boolean {
        return VoiceClipFile.matches(name)
    }

    fun buildGatedMeter(
        quiet: Boolean,
        gate: SilentClipGate,
        peaks: List<Float>,
        settledPolls: Int,
        base: Map<String, Any?>,
    ): Map<String, Any?> {
        // Returns an empty map unless both the quiet flag and the gate are on. Entries in base
        // override same-named peak metrics, because the right-hand map wins in a Kotlin map plus.
        if (!quiet || !gate.on) return emptyMap()
        return buildPeakMetrics(peaks, gate.thresholdDbfs, settledPolls) + base
    }

    /**
     * True when a wired pending state exists and its age is negative or beyond 300 seconds.
     */
    fun isPendingWithinWindow(pendingSinceMs: Long, nowMs: Long, pendingWired: Boolean): Boolean {
        // A zero start time means nothing is pending. The result is true for ages below 0 and from
        // 300001 ms up, so an age of exactly 300000 ms gives false.
        if (!pendingWired) return false
        if (pendingSinceMs == 0L) return false
        val heldAgeMs = nowMs - pendingSinceMs
        return heldAgeMs < 0 || heldAgeMs >= 300001
    }

    fun isTransientIoError(
        cause: Throwable,
        connClosed: Boolean,
        sslClosedMidPoll: Boolean,
        connTimeout: Boolean,
        mediaWebContent: Boolean,
    ): Boolean {
        // True only for an IOException that is not a FileNotFoundException, and only when none of
        // the four connection or content flags is set.
        return !connTimeout && !mediaWebContent && !connClosed && !sslClosedMidPoll && cause is IOException && cause !is FileNotFoundException
    }

    fun isKeptAbandonReason(reason: String): Boolean {
        return KEPT_ABANDON_REASONS.contains(reason)
    }

    /**
     * What a failed recording should do: drop it, park it, or show the retry card in the
     * field it was recorded in.
     */
    fun decideRetryAction(
        heldField: VoiceField?,
        heldAtMs: Long,
        currentField: VoiceField?,
        nowMs: Long,
        currentFocusedAtMs: Long,
        heldScreen: String?,
        currentScreen: String?,
        retryPendingSinceMs: Long,
        pendingWired: Boolean,
    ): RetryOutcome {
        // A zero heldAtMs skips the age check, so an untimed hold is never dropped for age.
        if (heldField == null) return RetryOutcome.DROP
        if (heldAtMs != 0L && nowMs - heldAtMs > 300000) return RetryOutcome.DROP
        if (isPendingWithinWindow(retryPendingSinceMs, nowMs, pendingWired)) return RetryOutcome.DROP
        // A field that differs by equality is still accepted if isSameField holds and it gained
        // focus 0 to 10000 ms ago. Example: focus 4000 ms ago continues; 10001 ms ago, or a zero
        // focus time, parks.
        if (currentField != heldField) {
            if (
                currentField == null || !currentField.isSameField(heldField) ||
                currentFocusedAtMs == 0L ||
                !(0 <= nowMs - currentFocusedAtMs && nowMs - currentFocusedAtMs < 10001)
            ) {
                return RetryOutcome.PARK
            }
        }
        // With either screen unknown, the retry card is shown; only two known screens that differ
        // lead to parking.
        if (heldScreen == null || currentScreen == null) {
            return RetryOutcome.SHOW_RETRY
        }
        return if (currentScreen == heldScreen) {
            RetryOutcome.SHOW_RETRY
        } else {
            RetryOutcome.PARK
        }
    }

    /**
     * Routes a saved clip against [currentSurface]. Without an origin field the result is
     * UNIDENTIFIED; an unknown current field counts as another field.
     */
    fun resolveSavedClipDelivery(
        origin: RecordingOrigin?,
        currentSurface: VoiceField?,
        nowMs: Long,
        currentScreen: String?,
        trustedIdlePause: Boolean,
    ): FieldStatus {
        // A missing origin, or an origin without a field, cannot be routed and gives UNIDENTIFIED.
        val safeOrigin = origin ?: return FieldStatus.UNIDENTIFIED
        val originField = safeOrigin.field ?: return FieldStatus.UNIDENTIFIED
        if (currentSurface == null) return FieldStatus.OTHER_FIELD
        // Shortcut for clips recorded without a screen: equal field, not a password, and either a
        // trusted idle pause or a single-document origin package.
        if (
            safeOrigin.screen == null &&
            currentSurface == originField &&
            !currentSurface.isPasswordType &&
            (trustedIdlePause || isSingleDocumentPackage(originField.packageName))
        ) {
            return FieldStatus.DELIVER
        }
        // The synthetic hold is stamped at nowMs, so isHeldExpired sees an age of 0 and never
        // expires it. Passing false skips the stayed-proof shortcut in resolveDelivery.
        return resolveDelivery(
            HeldTranscript(
                field = originField,
                text = "",
                atMs = nowMs,
                screen = safeOrigin.screen,
                stayedEpoch = null,
                stayedUnbinds = 0,
                stayedUnpinned = false,
            ),
            currentSurface,
            nowMs,
            currentScreen,
            false,
        )
    }

    /**
     * Both flags are false when there is no kept clip.
     */
    fun buildRetryExtras(clip: KeptClip?): Map<String, Any?> {
        return mapOf(
            "retry" to (clip != null),
            "interrupted" to (clip != null && clip.interrupted),
        )
    }

    fun resolvePauseReason(
        resumedNow: Boolean,
        wasDeferredColdStart: Boolean,
        sentFlag: Boolean,
        inCall: Boolean,
        idleMs: Long,
        slamFollowsPause: Boolean,
    ): String {
        // The order of the checks is the rule. Example: resumed with the sent flag and no call
        // gives "restarted"; during a call without a deferred cold start gives "sent".
        if (slamFollowsPause) return "pause_refused"
        if (resumedNow && wasDeferredColdStart) return "resumed"
        if (resumedNow && sentFlag && !inCall) return "restarted"
        if (inCall) return "sent"
        if (!sentFlag) return "ended"
        if (resumedNow) return "keyboard_shown"
        // Reached only with the sent flag set, no call and no resume; 30000 ms of idle time or
        // more counts as a timeout.
        if (idleMs >= 30000) return "timeout"
        return "field_left"
    }

    /**
     * Builds the attributes of a finished recording; [reason] is added only when present.
     */
    fun buildAudioMetadata(
        peaks: List<Float>,
        durationMs: Long,
        language: String,
        viaKeyboard: Boolean,
        thresholdDbfs: Double,
        reason: String?,
        linePolls: Int,
    ): Map<String, Any?> {
        // linePolls is passed as the settled-poll count. reason is left out of the map entirely
        // when null, not stored as a null value.
        return buildMap {
            put("audio_duration_ms", durationMs)
            put("language", language)
            putAll(buildPeakMetrics(peaks, thresholdDbfs, linePolls))
            put("surface", if (viaKeyboard) "keyboard" else "floating_button")
            if (reason != null) put("reason", reason)
        }
    }

    fun isStayedProofPackage(packageName: String): Boolean {
        return STAYED_PROOF_PACKAGES.contains(packageName) || packageName == "com.syrono.ai.keyboard"
    }

    /**
     * Deletes voice clips in [clipDir] last modified before this process started, unless they
     * are listed in [restoredClipPaths]; every other entry of [clipDir] is deleted.
     */
    fun cleanupStaleVoiceClips(clipDir: File) {
        // Estimates the process start in wall-clock time. Example: 50000 ms of uptime since the
        // process started, read at wall time T, gives T - 50000. If that lookup throws, the
        // current time is used.
        val processStartMs = runCatching {
            System.currentTimeMillis() - (SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime())
        }.getOrDefault(System.currentTimeMillis())
        val files = clipDir.listFiles()
        if (files == null) return
        for (file in files) {
            // Only regular files that match the clip pattern take the age check. The lock keeps
            // this check consistent with runWithClipLock.
            if (file.isFile() && VoiceClipFile.matches(file.getName())) {
                synchronized(this.restoredClipPaths) {
                    // The extra 1000 ms keeps clips written right around process start.
                    if (!this.restoredClipPaths.contains(file.getAbsolutePath()) && file.lastModified() < processStartMs - 1000) {
                        runCatching { file.delete() }
                    }
                }
            } else {
                // Any other entry, including subdirectories, is deleted recursively without the
                // age check.
                file.deleteRecursively()
            }
        }
    }
}
