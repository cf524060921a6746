/*
 * Holds the state of an in-app try-out walkthrough in Compose snapshot state, so composables
 * reading its getters recompose when the step, anchors or mic results change. setScreenResumed and
 * updateEditorInApp together decide isSessionActive, which the step changes, mic handling and
 * event tagging all check. reset begins a run and stop ends it. refreshMicAskedByTryOut records
 * whether a mic request belongs to the voice step, so onMicDenied can tell whether a denial counts
 * for the try-out.
 */
package app.tips

import androidx.compose.ui.geometry.Rect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot

object TryOutState {

    private val screenResumed = mutableStateOf(false)

    private val editorInApp = mutableStateOf(false)

    private val stepState = mutableStateOf(ChipAction.FIX_GRAMMAR)
    val step: ChipAction get() = stepState.value

    private val replacedText = mutableStateOf<String?>(null)

    private val heardNothing = mutableStateOf(false)
    val heardNothingState: Boolean get() = heardNothing.value

    private val micDenied = mutableStateOf(false)
    val isMicDenied: Boolean get() = micDenied.value

    private val fieldText = mutableStateOf("")
    val currentFieldText: String get() = fieldText.value

    private val grammarAnchor = mutableStateOf<Rect?>(null)
    val grammarAnchorNode: Rect? get() = grammarAnchor.value

    private val micAnchor = mutableStateOf<Rect?>(null)
    val micAnchorNode: Rect? get() = micAnchor.value

    private val voiceBarAnchor = mutableStateOf<Rect?>(null)
    val voiceBarAnchorNode: Rect? get() = voiceBarAnchor.value

    private val sendAnchor = mutableStateOf<Rect?>(null)
    val sendAnchorNode: Rect? get() = sendAnchor.value

    /**
     * This is a plain field, not snapshot state. It is set by refreshMicAskedByTryOut and read and
     * cleared by onMicDenied.
     */
    @Volatile
    private var micAskedByTryOut = false

    /**
     * This is not snapshot state, so changing it triggers no recomposition. Only reset sets it to
     * true.
     */
    private var isRunning = false
    val running: Boolean get() = isRunning

    private var clock: () -> Long = { System.currentTimeMillis() }

    private var micDeniedAt = 0L

    private val realEvents = setOf(
        "first_app_open",
        "voice_permission_asked",
        "voice_permission_granted",
        "autocorrect_adaptive_assigned"
    )

    /**
     * The match is case-insensitive and on substrings, so both wordtune and word_tune count as
     * lesson events.
     */
    private val lessonEventPattern = Regex(
        "keyboard|smartbar|grammar|word_?tune|translate|" +
            "chat_?gpt|ai_task|reply|tone|whisper|voice|typing|" +
            "autocorrect|suggestion|clipboard|emoji|quick_action|" +
            "actions_button|replace_text|free_tokens|rich_media|" +
            "banner|globe_key",
        RegexOption.IGNORE_CASE
    )

    /**
     * These are checked with case-sensitive startsWith, before the lesson pattern, so a background
     * prefix wins over any lesson word in the name.
     */
    private val backgroundEventPrefixes = listOf(
        "cloud_sync_",
        "dictionary_backup_",
        "Network Performance"
    )

    val isSessionActive: Boolean
        get() = screenResumed.value && editorInApp.value

    val isReplacing: Boolean
        get() = isSessionActive && stepState.value == ChipAction.REPLACE

    /**
     * Example: a denial at clock 10000 reads true until 11499 and false from 11500. It also needs
     * isMicDenied, which onMicDenied sets only for a try-out request.
     */
    val isMicDeniedRecently: Boolean
        get() = isSessionActive && isMicDenied &&
                clock() - micDeniedAt < 1500L

    /**
     * Starts a run by clearing step progress, anchors and mic records and setting isRunning.
     * screenResumed, editorInApp and fieldText keep their values.
     */
    fun reset() {
        stepState.value = ChipAction.FIX_GRAMMAR
        replacedText.value = null
        heardNothing.value = false
        micDenied.value = false
        grammarAnchor.value = null
        micAnchor.value = null
        voiceBarAnchor.value = null
        sendAnchor.value = null
        micAskedByTryOut = false
        micDeniedAt = 0L
        isRunning = true
    }

    /**
     * Ends a run. Unlike reset, it also clears screenResumed, so isSessionActive becomes false;
     * editorInApp and fieldText are left as they are.
     */
    fun stop() {
        isRunning = false
        screenResumed.value = false
        stepState.value = ChipAction.FIX_GRAMMAR
        replacedText.value = null
        heardNothing.value = false
        micDenied.value = false
        grammarAnchor.value = null
        micAnchor.value = null
        voiceBarAnchor.value = null
        sendAnchor.value = null
        micAskedByTryOut = false
        micDeniedAt = 0L
    }

    fun setScreenResumed(resumed: Boolean) {
        screenResumed.value = resumed
    }

    fun updateEditorInApp(fieldInApp: Boolean, fieldVisible: Boolean) {
        // This reads screenResumed, so for the visible-field case setScreenResumed must be called
        // first. Example: fieldInApp false, fieldVisible true and a screen that is not resumed
        // give false, which clears all four anchors.
        editorInApp.value = fieldInApp || (fieldVisible && screenResumed.value)
        if (!editorInApp.value) {
            grammarAnchor.value = null
            micAnchor.value = null
            voiceBarAnchor.value = null
            sendAnchor.value = null
        }
    }

    fun setStep(newStep: ChipAction) {
        stepState.value = newStep
    }

    fun setReplacedText(text: String?) {
        replacedText.value = text
    }

    fun setHeardNothing(value: Boolean) {
        heardNothing.value = value
    }

    fun setFieldText(text: String) {
        fieldText.value = text
    }

    fun setGrammarAnchor(node: Rect?) {
        grammarAnchor.value = node
    }

    fun setMicAnchor(node: Rect?) {
        micAnchor.value = node
    }

    fun setVoiceBarAnchor(node: Rect?) {
        voiceBarAnchor.value = node
    }

    /** The voice bar left the composition: the listening tip loses its anchor with it. */
    fun onVoiceBarDisposed() {
        voiceBarAnchor.value = null
    }

    fun setSendAnchor(node: Rect?) {
        sendAnchor.value = node
    }

    fun clearMicAskedByTryOut() {
        micAskedByTryOut = false
    }

    fun onMicDenied() {
        // The flag is read and then cleared at once, so one try-out request matches at most one
        // denial. The time is stamped on every denial.
        val askedByThisTryOut = micAskedByTryOut
        micAskedByTryOut = false
        micDeniedAt = clock()
        if (askedByThisTryOut && stepState.value == ChipAction.VOICE) {
            micDenied.value = true
            stepState.value = ChipAction.DONE
        }
    }

    fun resetMicAskedFlag() {
        micAskedByTryOut = false
    }

    /**
     * Called once the microphone permission is granted: forgets the try-out's record of a denial
     * (isMicDenied, its time and the asked-by-try-out flag). The step is left where it is.
     */
    fun resetAuditVoiceState() {
        micDenied.value = false
        micDeniedAt = 0L
        micAskedByTryOut = false
    }

    /**
     * Sets the flag to true only during an active session on the VOICE step, and to false
     * otherwise.
     */
    fun refreshMicAskedByTryOut() {
        // read the state without subscribing the caller to its changes
        micAskedByTryOut = Snapshot.withoutReadObservation {
            isSessionActive && stepState.value == ChipAction.VOICE
        }
    }

    fun finishVoiceStep() {
        // Outside an active session, or on any other step, this does nothing.
        if (isSessionActive &&
            (stepState.value == ChipAction.VOICE ||
                    stepState.value == ChipAction.LISTENING ||
                    stepState.value == ChipAction.SEND)) {
            stepState.value = ChipAction.DONE
        }
    }

    /**
     * Example: during an active run, grammar_fix becomes try_out_grammar_fix, while
     * cloud_sync_grammar and voice_permission_granted are returned unchanged. With no run or no
     * session, every name passes through unchanged.
     */
    fun tagTryOutName(name: String): String = Snapshot.withoutReadObservation {
        if (!isRunning || !isSessionActive) name
        else if (isTryOutCandidate(name)) "try_out_$name" else name
    }

    fun isTryOutCandidate(name: String): Boolean {
        // Names that already contain try_out are rejected first, so a tagged name is never
        // prefixed twice.
        if (name.contains("try_out")) return false
        if (name in realEvents) return false
        if (backgroundEventPrefixes.any { name.startsWith(it) }) return false
        if (lessonEventPattern.containsMatchIn(name)) return true
        return false
    }
}
