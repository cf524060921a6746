package app.rennebex

import android.accessibilityservice.AccessibilityService
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import app.tasks.DispatchTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The write-anywhere side of the accessibility service: it keeps the editable field that has the
 * focus in another app (from the service's focus and selection events), pastes dictated text into
 * it through the clipboard and checks that the paste landed (PasteVerifier), putting the user's
 * clip back afterwards.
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
            recycleNode(source)
            return
        }
        recycleNode(held)
        held = source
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
