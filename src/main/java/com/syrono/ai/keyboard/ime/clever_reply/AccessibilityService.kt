package com.syrono.ai.keyboard.ime.clever_reply

import android.os.SystemClock
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.rennebex.FocusController

/**
 * The accessibility service the manifest declares: it reads the text of the foreground app's window
 * (the conversation on screen) and holds it per package, so that smart replies have the chat as
 * context. Under Robolectric the other apps' windows are what the host's shadows give.
 */
class AccessibilityService : android.accessibilityservice.AccessibilityService() {

    /** The write-anywhere overlay's side of this service (AccessibilityServiceChecker names this service for it). */
    val focusController = FocusController(this)

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
        bootCompletedAt = SystemClock.elapsedRealtime()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val pkg = event?.packageName?.toString() ?: return
        if (pkg in excludedPackages) return
        focusController.onAccessibilityEvent(event)
        when (event.eventType) {
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
            -> refreshWindow(pkg)
        }
    }

    override fun onInterrupt() {}

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** Reads the window of [pkg] again and holds its text. */
    fun refreshWindow(pkg: String): String? {
        val text = readWindowText(this, pkg)
        synchronized(windowLock) {
            lastWindowPackage = pkg
            if (text != null) heldTexts[pkg] = text
        }
        // The chat on screen is what the clever-reply panel answers (ReplyManager.content).
        if (text != null) ReplyManager.content = text
        return text
    }

    /** Re-reads the active window, whichever package it shows. */
    suspend fun refreshState() {
        val pkg = rootInActiveWindow?.packageName?.toString() ?: return
        refreshWindow(pkg)
    }

    suspend fun refreshForPackage(pkg: String) {
        refreshWindow(pkg)
    }

    /** Holds the chat text of [pkg]'s window; null when no window of it is on screen. */
    suspend fun readChat(pkg: String): String? = refreshWindow(pkg)

    suspend fun readTelegram(): String? = readChat(TELEGRAM_PACKAGE)

    /** The active window's root; the caller recycles it with [recycleNode]. */
    fun fetchRootNode(walkForSubject: Boolean): AccessibilityNodeInfo? = rootInActiveWindow

    fun recycleNode(node: AccessibilityNodeInfo?) {
        recycle(node)
    }

    companion object {
        private const val TELEGRAM_PACKAGE = "org.telegram.messenger"

        @Volatile
        private var instance: AccessibilityService? = null

        @Volatile
        private var bootCompletedAt = 0L

        private val heldTexts = HashMap<String, String>()

        /** Guards [lastWindowPackage] and the held texts, so both belong to the same window event. */
        @JvmField
        val windowLock = Any()

        @Volatile
        @JvmStatic
        var lastWindowPackage: String? = null

        /** Packages whose windows are never read: the system UI and this app itself. */
        @JvmStatic
        val excludedPackages: Set<String> = setOf("com.android.systemui", "com.syrono.ai.keyboard")

        @JvmStatic
        fun currentInstance(): AccessibilityService? = instance

        /** Elapsed-realtime mark of the last connect; 0 when the service never connected. */
        @JvmStatic
        fun bootCompletedAt(): Long = bootCompletedAt

        fun getService(): AccessibilityService? = instance

        /** The root of a window showing [pkg]: the active one first, then the other windows. */
        @JvmStatic
        fun findRootForPackage(service: android.accessibilityservice.AccessibilityService, pkg: String): AccessibilityNodeInfo? {
            val active = service.rootInActiveWindow
            if (active != null && active.packageName?.toString() == pkg) return active
            recycle(active)
            for (window in service.windows ?: emptyList()) {
                val root = window.root ?: continue
                if (root.packageName?.toString() == pkg) return root
                recycle(root)
            }
            return null
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun recycle(node: AccessibilityNodeInfo?) {
            node?.recycle()
        }

        /** Reads the text now on screen in [pkg]'s window; null without the service or such a window. */
        @JvmStatic
        fun getWindowTextForPackage(pkg: String): String? {
            val service = instance ?: return null
            return readWindowText(service, pkg)
        }

        /** The text held from the last read of [pkg]'s window. */
        @JvmStatic
        fun heldWindowText(pkg: String?): String? {
            if (pkg == null) return null
            synchronized(windowLock) { return heldTexts[pkg] }
        }

        /** True when what [pkg]'s window shows now differs from the text held for it. */
        @JvmStatic
        fun needsRefresh(pkg: String, windowText: String): Boolean = heldWindowText(pkg) != windowText

        /** Chat apps whose replies need the conversation read from the window. */
        @JvmStatic
        fun requiresWindowText(pkg: String): Boolean = isWhatsAppPackage(pkg) || pkg == TELEGRAM_PACKAGE

        @JvmStatic
        fun isWhatsAppPackage(pkg: String?): Boolean = pkg == "com.whatsapp" || pkg == "com.whatsapp.w4b"

        /** Makes sure the text held for [pkg] is read from its window now. */
        @JvmStatic
        suspend fun ensureFor(pkg: String) {
            instance?.refreshWindow(pkg)
        }

        private fun readWindowText(service: android.accessibilityservice.AccessibilityService, pkg: String): String? {
            val root = findRootForPackage(service, pkg) ?: return null
            return try {
                val lines = ArrayList<String>()
                collectText(root, lines)
                lines.joinToString("\n")
            } finally {
                recycle(root)
            }
        }

        private fun collectText(node: AccessibilityNodeInfo, out: MutableList<String>) {
            if (!node.isVisibleToUser) return
            val text = node.text?.toString()?.trim()
            if (!text.isNullOrEmpty() && !node.isEditable) out.add(text)
            for (i in 0 until node.childCount) {
                val child = node.getChild(i) ?: continue
                try {
                    collectText(child, out)
                } finally {
                    recycle(child)
                }
            }
        }
    }
}
