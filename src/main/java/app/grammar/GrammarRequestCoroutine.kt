/*
 * Fills the grammar panel for the current text. It uses the text passed in when there is any and
 * otherwise reads the editor, and it prefers a non-empty selection over the whole input. When the
 * reply controller can learn the field, a stored snapshot on the same text may switch the selected
 * profile first. A kept result for the final snapshot is copied straight into the panel states. On
 * a miss with non-blank input, it cancels the running job and launches a GrammarCorrectionTask on
 * Dispatchers.IO, keeping its Job in jobState so that the next run can cancel it.
 */
package app.grammar

import androidx.compose.runtime.MutableState
import app.lanvilia.AskTask
import app.lanvilia.DefaultCoordinator
import app.lanvilia.ReplyController
import overlay.PanelHost
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import editor.KeyboardTextEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Background correction effect for the grammar panel.
 */
internal class GrammarRequestCoroutine(
    private val externalInputText: String?,
    private val externalSelectedText: String?,
    private val keptAsk: ReplyController,
    private val selectedLanguageFromTranslation: MutableState<String>,
    private val selectedProfileId: MutableState<String>,
    private val jobState: MutableState<Job?>,
    private val grammarProfiles: List<GrammarProfile>,
    private val requestedContent: MutableState<RequestedText?>,
    private val correctedGrammar: MutableState<String?>,
    private val trackedGrammar: MutableState<String?>,
    private val isEmpty: MutableState<Boolean>,
    private val isError: MutableState<Boolean>,
    private val isProgress: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val editorInstance: Lazy<KeyboardTextEditor>,
    private val isFromNotes: Boolean,
    private val panelHost: PanelHost,
    private val errorType: MutableState<Any?>,
    private val smartActionRepository: Lazy<Any?>,
    private val prefs: PrefsDelegate,
    private val syroNoServer: Lazy<Any?>
) : SuspendingBlock {

    override suspend fun run() {
        // Text passed in by the caller wins, and the editor is read only when the caller passed
        // null.
        val inputText = externalInputText ?: editorInstance.value.readAndMarkSent()
        val selectedText = externalSelectedText ?: editorInstance.value.getSelectedText()
        val requested = if (selectedText.isEmpty()) {
            RequestedText(text = inputText, isSelection = false)
        } else {
            RequestedText(text = selectedText, isSelection = true)
        }

        if (keptAsk.canLearnField()) {
            val currentInfo = keptAsk.fieldInfo
            val currentProfile = GrammarSnapshot(
                requested = requested,
                language = selectedLanguageFromTranslation.value,
                task = selectionFor(selectedProfileId.value, grammarProfiles)
            )
            // Look for an earlier request on the same text among the stored replies for this field.
            val persistedProfile = listOfNotNull(
                DefaultCoordinator.storedReplyFor(currentInfo),
                keptAsk.getKeptReply(currentInfo)
            ).filterIsInstance<GrammarSnapshot>()
                .firstOrNull { isSameSelection(it, currentProfile) }
            // The stored profile is taken only when it differs from the current one and still
            // matches a listed profile by both id and prompt, so a profile whose prompt has since
            // changed is ignored.
            val inferredTask = persistedProfile
                ?.task
                ?.takeIf { it != currentProfile.task && isKnownProfile(it, grammarProfiles) }
            inferredTask?.let { selectedProfileId.value = it.id }
        }

        val activeProfileId = selectedProfileId.value
        val selection = selectionFor(activeProfileId, grammarProfiles)
        val snapshot = GrammarSnapshot(
            requested = requested,
            language = selectedLanguageFromTranslation.value,
            task = selection
        )
        // allowUndo is true only when the input is blank.
        val restoredProfile = keptAsk.resolveReply(
            currentState = snapshot,
            allowUndo = inputText.isBlank()
        ) as GrammarResult?
        val currentInfo = keptAsk.fieldInfo
        if (restoredProfile == null) {
            // With no kept result and blank input there is nothing to correct. The panel shows
            // progress while the controller still awaits the field, and the empty state otherwise.
            if (inputText.isBlank()) {
                isProgress.value = keptAsk.awaitingField.value
                isEmpty.value = !keptAsk.awaitingField.value
                return
            }
            isEmpty.value = false

            // Joining after the cancel waits for the old job to finish before the new one is
            // stored in jobState.
            jobState.value?.cancelAndJoin()

            requestedContent.value = requested
            val language = snapshot.language
            // Field info goes to the task only for text read from the editor outside notes, and is
            // null for passed-in text or notes.
            val info = if (externalInputText == null && !isFromNotes) currentInfo else null
            jobState.value = scope.launch(
                Dispatchers.IO,
                block = GrammarCorrectionTask(
                    isProgress = isProgress,
                    isError = isError,
                    profileId = activeProfileId,
                    fieldInfo = info,
                    snapshotState = snapshot,
                    trackedGrammar = trackedGrammar,
                    requestedContent = requested,
                    languageModel = language,
                    correctedGrammar = correctedGrammar,
                    panelHost = panelHost,
                    keptAsk = keptAsk,
                    loadedField = currentInfo,
                    isFromNotes = isFromNotes,
                    errorType = errorType,
                    smartActionRepository = smartActionRepository,
                    grammarProfiles = grammarProfiles,
                    prefs = prefs,
                    syroNoServer = syroNoServer,
                    editorInstance = editorInstance
                )
            )
            return
        }

        // A restored result also stops any running job, so that job cannot overwrite the restored
        // values.
        jobState.value?.cancelAndJoin()

        // The restored profile id is applied only if it is still in the list, but the texts are
        // restored either way.
        if (grammarProfiles.any { it.id == restoredProfile.profileId }) {
            selectedProfileId.value = restoredProfile.profileId
        }
        requestedContent.value = restoredProfile.requested
        correctedGrammar.value = restoredProfile.corrected
        trackedGrammar.value = restoredProfile.tracked
        isEmpty.value = false
        isError.value = false
        isProgress.value = false
    }

    companion object {
        /** Builds the task for [profileId], taking the prompt of the matching profile if there is one. */
        @JvmStatic
        fun selectionFor(profileId: String, profiles: List<GrammarProfile>): AskTask =
            AskTask(profileId, profiles.firstOrNull { it.id == profileId }?.prompt)

        /**
         * Unlike selectionFor, a match here needs the same prompt as well as the same id.
         */
        private fun isKnownProfile(selection: AskTask, profiles: List<GrammarProfile>): Boolean =
            profiles.any { it.id == selection.id && it.prompt == selection.prompt }
    }
}
