/*
 * Publishes a reply for the focused field to the panel's Compose state, taking it from the panel
 * slot, then the persisted cache, and only then from a network request. Before building the
 * request it may wait for a fresh accessibility window read, so the context reflects what is on
 * screen. The resulting LanviLiaCacheKey ties every lookup and store to the prompt, language,
 * typed text and window text. isProgress is set at entry and cleared at the end, and any failure
 * other than cancellation becomes an errorType with isError set.
 */
package app.lanvilia

import app.analytics2.AnalyticsFacade
import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.network.ApiRepository
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import editor.KeyboardTextEditor
import errors.DeviceLimitHandler
import errors.ErrorType
import experiment.normalizeRequestId
import experiment.reportExperimentExposure
import app.voice.VoiceField
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import app.subtype.SubtypeManager
import subtype.getSubtypeDisplayName
import timber.log.Timber
import tracking.ReplyDraft

/**
 * Shows a kept reply for the focused field when one matches, otherwise requests a fresh
 * LanviLia and publishes it to the panel state.
 */
internal suspend fun runReplyContentFetch(
    isProgress: MutableState<Boolean>,
    isError: MutableState<Boolean>,
    askedSelection: MutableState<String?>,
    compose: Ref.ObjectRef<GmailComposeOptions>,
    requestedContent: MutableState<String?>,
    inGmail: Boolean,
    fieldMayLearn: Boolean,
    field: VoiceField?,
    mayKeep: Boolean,
    replyContent: MutableState<String?>,
    trackedReply: MutableState<ReplyDraft?>,
    selectedReplyType: MutableState<ReplyTone?>,
    shownKept: MutableState<ReplyList?>,
    noContext: MutableState<Boolean>,
    context: Context,
    errorType: MutableState<ErrorType?>,
    subtypeManager: Lazy<SubtypeManager>,
    editorInstance: Lazy<KeyboardTextEditor>,
    isTextEmpty: State<Boolean>,
    panelToken: Any?,
    smartActionRepository: Lazy<SmartActionRepository>,
    syroNoServer: Lazy<ApiRepository>,
) {
    isProgress.value = true
    isError.value = false

    // Captured before any await, so a fetched reply is stored with the selection that was current
    // when this fetch started.
    val selection: String? = askedSelection.value

    try {
        val subtypeName = getSubtypeDisplayName(subtypeManager.value)
        val packageName = editorInstance.value.getCurrentInputPackageId()
        var windowText = if (packageName != null) AccessibilityService.getWindowTextForPackage(packageName) else null
        val mustRefresh = packageName != null && windowText != null &&
            AccessibilityService.needsRefresh(packageName, windowText)
        var heldText = AccessibilityService.heldWindowText(packageName)
        var input = LanviLiaUi.resolveReplyInput(heldText, compose.element)
        // Null when the editor reports empty text, so stale requested content never reaches the
        // prompt.
        val typedText: String? = requestedContent.value.takeUnless { isTextEmpty.value }
        // Gmail replies and inputs with no known package skip the window-read wait and use
        // whatever text is already held.
        if (!inGmail && packageName != null) {
            // The wait is skipped only when no read is due and the current input already has context.
            var awaitRead = true
            if (!mustRefresh) {
                // The lock keeps the last window package and the pending-read flag consistent with
                // each other while both are checked.
                val readPending = synchronized(AccessibilityService.windowLock) {
                    AccessibilityService.lastWindowPackage == packageName && WindowReadTracker.isReadPending()
                }
                // The messages are built here only to test for context. They are rebuilt after the
                // optional wait.
                if (!readPending &&
                    LanviLiaUi.buildReplyMessages(input, typedText, compose.element.authorName, fieldMayLearn).hasContext
                ) {
                    awaitRead = false
                }
            }
            if (awaitRead) {
                // Waits at most 3000 ms for window text; on timeout it yields null and continues.
                // Held text, input and window text are re-read because the read may have replaced them.
                withTimeoutOrNull(3000L) { LanviLiaUi.awaitWindowText(packageName) }
                windowText = AccessibilityService.getWindowTextForPackage(packageName)
                heldText = AccessibilityService.heldWindowText(packageName)
                input = LanviLiaUi.resolveReplyInput(heldText, compose.element)
            }
        }
        Timber.d(
            "[LanviLia] context=%s held=%b subject=%s quoted=%b checked=%b",
            when (input) {
                is NewMail -> "subject"
                is Conversation -> "thread"
                NoSource -> "none"
            },
            !heldText.isNullOrEmpty(),
            compose.element.subject,
            compose.element.quotedThread,
            compose.element.checked,
        )
        // Built from the final input, which may have been refreshed by the wait above.
        val messages = LanviLiaUi.buildReplyMessages(input, typedText, compose.element.authorName, fieldMayLearn)
        val userContent = messages.userContent
        val systemContent = messages.systemContent
        // Unlike typedText, this falls back to an empty string, so the key always carries a
        // non-null typed value.
        val typedForKey = requestedContent.value.takeUnless { isTextEmpty.value } ?: ""
        val foldCompose = input != NoSource && compose.element.newCompose
        val systemWithoutDraft = messages.systemWithoutDraft
        val userWithoutDraft = messages.userWithoutDraft
        val notTextSource = input == NoSource && !compose.element.checked
        val options = compose.element
        // For example, checked with newCompose false gives true, and checked with newCompose true
        // and a null subject also gives true. Only an unchecked option or a new compose with a
        // subject gives false.
        val skipEmailGuidance = options.checked && (!options.newCompose || options.subject == null)
        // The key's window text follows the field's own package, and a null field keeps window
        // text out of the key entirely.
        if (field != null) {
            if (field.packageName != packageName) {
                windowText = AccessibilityService.getWindowTextForPackage(field.packageName)
            }
        } else {
            windowText = null
        }
        val cacheKey = LanviLiaCacheKey(
            userContent,
            systemContent,
            subtypeName,
            typedForKey,
            foldCompose,
            systemWithoutDraft,
            userWithoutDraft,
            notTextSource,
            skipEmailGuidance,
            windowText,
        )
        val requestTimestamp = SystemClock.elapsedRealtime()
        // The panel slot is tried before the persisted cache. A slot hit empties the cache, and a
        // cache hit is marked true so it can be copied back into the panel.
        val found: Pair<ReplyList, Boolean>? = if (mayKeep) {
            val claimed = PanelSlot.claimValue(LanviLiaUi.panel, panelToken, field, cacheKey, requestTimestamp) as ReplyList?
            if (claimed != null) {
                LanviLiaUi.cache.clear()
                Pair(claimed, false)
            } else {
                (LanviLiaUi.cache.takeFresh(field, cacheKey, requestTimestamp) as ReplyList?)?.let { Pair(it, true) }
            }
        } else {
            null
        }
        val fromCache = found?.first
        // Non-null only for a persisted-cache hit, so only those hits are re-stored in the panel
        // slot.
        val revalidate = if (fromCache != null && found?.second == true) fromCache else null
        if (fromCache != null) {
            replyContent.value = fromCache.content
            trackedReply.value = fromCache.reply
            selectedReplyType.value = fromCache.type
            shownKept.value = fromCache
            // An empty candidate list leaves the current selection untouched.
            if (fromCache.candidates.isNotEmpty()) {
                askedSelection.value = fromCache.candidates
            }
            if (revalidate != null) {
                LanviLiaUi.panel.storeValue(field, cacheKey, revalidate, requestTimestamp)
            }
        } else if (!messages.hasContext) {
            LanviLiaUi.panel.clearAway()
            replyContent.value = ""
            trackedReply.value = null
            noContext.value = true
            AnalyticsFacade.logEvent(
                "clever_reply_empty_state",
                mapOf("reason" to "no_context", "active_app" to (packageName ?: "unknown")),
            )
        } else {
            LanviLiaUi.panel.clearAway()
            // This is null unless keeping is allowed, the package is not excluded, and window text
            // is present wherever the package requires it. The fetch is then told not to keep the
            // result for any field.
            val keepField = if (
                field != null && mayKeep &&
                field.packageName !in AccessibilityService.excludedPackages &&
                (!AccessibilityService.requiresWindowText(field.packageName) || cacheKey.parentText != null)
            ) {
                field
            } else {
                null
            }
            val fetched = ReplyRequests.fetch("clever_reply", keepField, cacheKey) {
                smartActionRepository.value.requestLanviLia(userContent, systemContent, subtypeName, packageName)
            }
            val latency = fetched.latencyMs
            // The cast assumes the request lambda returns a ChatGptResponse, and a failed cast
            // falls into the catch below.
            val response = fetched.response as ChatGptResponse
            replyContent.value = response.text ?: ""
            val experimentVariant = response.experimentVariant
            // Replies without an experiment variant clear any tracked draft from an earlier fetch.
            if (experimentVariant != null) {
                val tracked = ReplyDraft(
                    normalizeRequestId(response.experimentRequestId),
                    experimentVariant,
                    userContent.length,
                    response.text?.length ?: 0,
                    response.inputToken,
                    response.outputToken,
                    response.cachedToken,
                    latency,
                    subtypeName,
                    null,
                )
                trackedReply.value = tracked
                // Exposure is reported only for a real network response, not for a result
                // ReplyRequests served without one.
                if (fetched.fromNetwork) {
                    reportExperimentExposure(syroNoServer.value, tracked, "clever_reply", "clever_reply", null, null)
                }
            } else {
                trackedReply.value = null
            }
            // Uses the tone that is selected at this moment, and the selection captured at entry.
            val reply = ReplyList(replyContent.value, trackedReply.value, selection, selectedReplyType.value)
            shownKept.value = reply
            // Always stored in the panel slot. Persisting to the cache below additionally needs a
            // field, shouldDefer and the package rules.
            LanviLiaUi.panel.storeValue(field, cacheKey, reply, SystemClock.elapsedRealtime())
            val deferPersist = shouldDefer(context)
            if (field != null) {
                val pkg = field.packageName
                val parentText = cacheKey.parentText
                // Persisted only under the same package rules as keepField, and only when
                // shouldDefer holds.
                if (deferPersist &&
                    pkg !in AccessibilityService.excludedPackages &&
                    (!AccessibilityService.requiresWindowText(pkg) || parentText != null)
                ) {
                    LanviLiaUi.cache.put(field, cacheKey, reply, SystemClock.elapsedRealtime())
                    Timber.d("[LanviLia] replies landed with the keyboard away, kept for the return")
                }
            }
        }
        isError.value = false
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops, and it leaves before the flags below
        // are updated.
        if (e is CancellationException) {
            throw e
        }
        // Every other exception is mapped to an ErrorType for the panel instead of propagating.
        errorType.value = DeviceLimitHandler.toErrorType(e)
        isError.value = true
    }
    // Reached after success or a handled failure.
    isProgress.value = false
}
