package app.rennebex

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.tasks.DispatchTask
import app.voice.VoiceQuota
import app.voice.VoiceRecordingViewModel
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.PermissionActivity
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.rewrite.RewriteMicService
import com.syrono.ai.keyboard.ime.rewrite.VoiceStartAborted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The write-anywhere side of the accessibility service: it keeps the editable field that has the
 * focus in another app (from the service's focus and selection events), pastes dictated text into
 * it through the clipboard and checks that the paste landed (PasteVerifier), putting the user's
 * clip back afterwards. While the write-anywhere flag is on, a chip floats beside that field; a tap
 * on it opens the voice sheet, whose transcript is pasted the same way.
 */
class FocusController(val service: AccessibilityService) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val handler = Handler(Looper.getMainLooper())

    /** The focused editable field of the host app; callers get their own copy and recycle it. */
    val capturedNode: AccessibilityNodeInfo?
        get() = held?.let { obtainNodeCopy(it) }

    private var held: AccessibilityNodeInfo? = null

    /** Called by the accessibility service for each event: a focused or selected editable field is kept. */
    fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (event.eventType != AccessibilityEvent.TYPE_VIEW_FOCUSED &&
            event.eventType != AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED
        ) return
        val source = event.source ?: return
        if (!source.isEditable || isOwnPackage(source)) {
            if (!isOwnPackage(source) && held != null) {
                // Focus left the held field for another app's view: the field is no longer kept.
                recycleNode(held)
                held = null
                updateHostVisibility()
            }
            recycleNode(source)
            return
        }
        recycleNode(held)
        held = source
        updateHostVisibility()
    }

    private val prefs by florisPreferenceModel()
    private val windowManager: WindowManager
        get() = service.getSystemService(WindowManager::class.java)!!

    /** The chip's window, while it is shown. */
    var chipHost: OverlayComposeHost? = null
        private set
    private var sheetHost: OverlayComposeHost? = null
    private val chipParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT,
    )
    private var collapsedState by mutableStateOf(false)
    val collapsed: Boolean get() = collapsedState
    var parkedEdge by mutableStateOf(HorizontalSide.RIGHT)
        private set
    /** The try-out hint shows on the chip until it was tapped once. */
    val tryOutHint: Boolean get() = !prefs.renneBex.chipTappedOnce.get()
    var measuredHintPx = 0
    var isChipDragging = false
        private set
    private var dragDistance = 0f
    private var parkJob: Job? = null

    val voiceVm = VoiceRecordingViewModel()
    private var voiceGen = 0
    private var voiceOnText: ((String) -> Unit)? = null
    private var voiceOnError: ((Exception) -> Unit)? = null

    /** The chip shows while a field of another app is held, the user turned write-anywhere on and no sheet is open. */
    fun updateHostVisibility() {
        val show = held != null && sheetHost == null && prefs.renneBex.userEnabled.get()
        if (show && chipHost == null) showChip() else if (!show) hideChip()
    }

    private fun showChip() {
        val node = capturedNode ?: return
        chipParams.y = getBoundsBottom(node)
        recycleNode(node)
        collapsedState = false
        val host = OverlayComposeHost(service)
        val shown = host.show(windowManager, chipParams, null, null) {
            ParkedEdgeChip(collapsed, parkedEdge, tryOutHint, { measuredHintPx = it }, ::endChipDrag, ::beginChipDrag, ::dragChipBy, { snapChipToEdge(toTrailing = false) }, { snapChipToEdge(toTrailing = true) })
        }
        if (!shown) return
        chipHost = host
        repositionChip()
        parkLater()
    }

    private fun hideChip() {
        parkJob?.cancel()
        chipHost?.removeOverlay(windowManager)
        chipHost = null
    }

    private fun parkLater() {
        parkJob?.cancel()
        parkJob = scope.launch { ChipParkedDelayJob(this@FocusController) }
    }

    fun setCollapsed(collapsed: Boolean) {
        collapsedState = collapsed
    }

    /** Puts the chip against its parked edge, at its current height. */
    fun repositionChip() {
        val host = chipHost ?: return
        chipParams.gravity = Gravity.TOP or if (parkedEdge == HorizontalSide.LEFT) Gravity.START else Gravity.END
        chipParams.x = 0
        host.updateLayout(windowManager, chipParams)
    }

    fun beginChipDrag() {
        isChipDragging = true
        dragDistance = 0f
        parkJob?.cancel()
    }

    fun dragChipBy(dx: Float, dy: Float) {
        val host = chipHost ?: return
        // x counts from the parked edge, so a move toward the screen's middle grows it on either side.
        chipParams.x += (if (parkedEdge == HorizontalSide.LEFT) dx else -dx).toInt()
        chipParams.y += dy.toInt()
        dragDistance += kotlin.math.abs(dx) + kotlin.math.abs(dy)
        host.updateLayout(windowManager, chipParams)
    }

    /** A release within the touch slop is a tap (the sheet opens); else the chip snaps to the nearer edge. */
    fun endChipDrag() {
        isChipDragging = false
        if (dragDistance < ViewConfiguration.get(service).scaledTouchSlop) {
            openSheet()
            return
        }
        val crossed = chipParams.x > service.resources.displayMetrics.widthPixels / 2
        snapChipToEdge(toTrailing = (parkedEdge == HorizontalSide.RIGHT) != crossed)
    }

    fun snapChipToEdge(toTrailing: Boolean) {
        parkedEdge = if (toTrailing) HorizontalSide.RIGHT else HorizontalSide.LEFT
        repositionChip()
        parkLater()
    }

    private fun openSheet() {
        prefs.renneBex.chipTappedOnce.set(true)
        hideChip()
        val host = OverlayComposeHost(service)
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            (SHEET_HEIGHT_DP * service.resources.displayMetrics.density).toInt(),
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.BOTTOM }
        val shown = host.show(windowManager, params, { closeSheet("back") }, { e -> if (e.actionMasked == MotionEvent.ACTION_OUTSIDE) onOutsideTouch() }) {
            SheetContent(this)
        }
        if (!shown) return updateHostVisibility()
        sheetHost = host
        voiceVm.onVisibilityChanged(true)
    }

    fun closeSheet(reason: String) {
        val host = sheetHost ?: return
        Timber.d("[Sheet] closed: %s", reason)
        if (voiceVm.isRecording()) stopVoice(reason)
        sheetHost = null
        voiceVm.onBarDisposed()
        host.removeOverlay(windowManager)
        updateHostVisibility()
    }

    fun onOutsideTouch() = closeSheet("outside")

    fun hasRecordAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(service, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /** Asks for the microphone in the app's permission screen; the sheet closes under it. */
    fun requestMicPermission() {
        closeSheet("mic_permission")
        service.startActivity(
            Intent(service, PermissionActivity::class.java)
                .putExtra("extra_permission", Manifest.permission.RECORD_AUDIO)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    fun openAppRoute(route: String) {
        service.startActivity(Intent(service, MainActivity::class.java).putExtra("destination", route).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Starts recording; the transcript of this recording goes to [onText], a failure to [onError]. */
    fun startMic(onText: (String) -> Unit, onError: (Exception) -> Unit) {
        voiceOnText = onText
        voiceOnError = onError
        startVoiceRecord()
    }

    /** The recorder starts once RewriteMicService holds the microphone in the foreground; a refused start aborts it. */
    fun startVoiceRecord() {
        RewriteMicService.setOnForeground {
            try {
                voiceVm.startRecording(service)
            } catch (e: Exception) {
                voiceOnError?.invoke(e)
            }
        }
        RewriteMicService.setOnStartFailed { voiceOnError?.invoke(VoiceStartAborted()) }
        ContextCompat.startForegroundService(service, Intent(service, RewriteMicService::class.java))
    }

    private fun stopMicService() =
        ContextCompat.startForegroundService(service, Intent(service, RewriteMicService::class.java).putExtra("stop", true))

    /** Stops the recording and sends it to the transcription endpoint in [language]. */
    fun finishVoiceRecording(language: String) {
        val gen = ++voiceGen
        val onText = voiceOnText
        val onError = voiceOnError
        val seconds = (voiceVm.recordingDurationMs() / 1000).toInt()
        voiceVm.transcribe(service, language, { text -> ResultDispatchJob(gen, this, false, text, seconds, onText) }, { e ->
            if (gen == voiceGen) {
                RenneBexAnalytics.logVoiceTranscribeFailed(e.javaClass.simpleName)
                onError?.invoke(e)
            }
        }, {})
        stopMicService()
    }

    /** Drops the recording and any transcript still on its way. */
    fun stopVoice(reason: String) {
        voiceGen++
        voiceVm.cancelListening(reason)
        stopMicService()
    }

    /**
     * Pastes [text] at the caret of the captured field (the clip is labelled "SyroNo"), then waits
     * for it to show in the field; the user's clip is put back once it did. When the field refuses
     * the paste or it is not seen landing, the text stays on the clipboard (DispatchTask kind 4).
     */
    fun insertDictatedText(text: String) {
        val node = capturedNode ?: return
        val cm = service.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val textBefore = getFieldTextWithoutHint(node)
        val start = node.textSelectionStart.takeIf { it >= 0 } ?: textBefore.length
        val onOutcome = BooleanCallback(this, text, 0)
        val restore = ClipboardRestoreState(text, cm.primaryClip)
        cm.setPrimaryClip(ClipData.newPlainText("SyroNo", text))
        val settle = { onOutcome.invoke(false); Unit }
        if (!node.performAction(AccessibilityNodeInfo.ACTION_PASTE)) {
            recycleNode(node)
            handler.post(DispatchTask(settle, scope, cm, text, this))
            return
        }
        val putBack = Runnable {
            // Only our own clip is replaced: the user may have copied something since.
            val clip = cm.primaryClip
            if (ClipboardPasteChecker.matchesSyroNoPaste(clip?.description?.label, clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text, restore.pasted)) {
                restore.restore?.let { cm.setPrimaryClip(it) } ?: cm.clearPrimaryClip()
            }
            onOutcome.invoke(true)
        }
        val deadline = SystemClock.elapsedRealtime() + PASTE_CONFIRM_MS
        scope.launch { verifyPaste(this, node, handler, putBack, deadline, textBefore, start, text, settle, cm) }
    }

    /** Logs whether a pasted or rewritten text landed in the field. */
    fun logReplaceText(text: String, landed: Boolean, isRewrite: Boolean) {
        Timber.d("[Replace] %d chars %s (rewrite=%s)", text.length, if (landed) "landed" else "not confirmed", isRewrite)
    }

    fun recycleNode(node: AccessibilityNodeInfo?) = Companion.recycleNode(node)

    /** True when [window]'s root belongs to this app (its own overlay or keyboard). */
    fun isOwnPackageWindow(window: AccessibilityWindowInfo): Boolean {
        val root = window.root ?: return false
        return try {
            isOwnPackage(root)
        } finally {
            recycleNode(root)
        }
    }

    private fun isOwnPackage(node: AccessibilityNodeInfo) = node.packageName?.toString() == service.packageName

    companion object {
        /** How long a paste may take to show in the field before it counts as not landed. */
        private const val PASTE_CONFIRM_MS = 1500L
        private const val SHEET_HEIGHT_DP = 280

        @JvmStatic
        fun getVoiceGen(focus: FocusController): Int = focus.voiceGen

        /** The voice sheet: the recording panel over the app, its transcript pasted into the held field. */
        @Composable
        @JvmStatic
        fun SheetContent(owner: FocusController) {
            val transcript = remember { mutableStateOf<Any?>(null) }
            val error = remember { mutableStateOf<Any?>(null) }
            val context = LocalContext.current
            val prefs by florisPreferenceModel()
            val dark = isSystemInDarkTheme()
            @Suppress("UNCHECKED_CAST")
            val state = VoiceScreenState(
                owner.voiceVm, 0, false, transcript, error,
                hasMicPermission = owner::hasRecordAudioPermission,
                freeLimitReached = { VoiceQuota.isFreeLimitReached(context, prefs) },
                rememberFreeLimit = { prefs.internal.voiceFreeLimitReachedAt.set(System.currentTimeMillis()) },
                requestMic = owner::requestMicPermission,
                startVoice = { onText, onError -> owner.startMic(onText as (String) -> Unit, onError as (Exception) -> Unit) },
                stopVoice = { language -> owner.finishVoiceRecording(language as String) },
                cancelVoice = { owner.stopVoice("sheet_closed") },
                insertText = owner::insertDictatedText,
                awaitScreenChange = { },
            )
            Box(
                Modifier.fillMaxSize().clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(if (dark) Color(0xFF1C1C22) else Color.White),
            ) {
                VoiceInputPanel(state, dark, onUpgrade = {
                    owner.closeSheet("upgrade")
                    owner.openAppRoute("selectPlan")
                })
            }
        }

        @JvmStatic
        fun contextOf(sheet: FocusController?): Context = sheet!!.service

        @JvmStatic
        @Suppress("DEPRECATION")
        fun obtainNodeCopy(node: AccessibilityNodeInfo): AccessibilityNodeInfo = AccessibilityNodeInfo.obtain(node)

        /** Node recycling is a no-op from API 33; before that a recycled node is not touched again. */
        fun recycleNode(node: AccessibilityNodeInfo?) {
            if (node != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) runCatching { node.recycle() }
        }

        /** True when [node] is not of [pkg] (an unknown package counts as foreign). */
        @JvmStatic
        fun isForeignPackage(node: AccessibilityNodeInfo, pkg: String): Boolean = node.packageName?.toString() != pkg

        @JvmStatic
        fun getBoundsBottom(node: AccessibilityNodeInfo): Int = Rect().also { node.getBoundsInScreen(it) }.bottom

        /** The field's text, or "" while it shows only its hint. */
        @JvmStatic
        fun getFieldTextWithoutHint(node: AccessibilityNodeInfo): String =
            if (node.isShowingHintText) "" else node.text?.toString().orEmpty()
    }
}
