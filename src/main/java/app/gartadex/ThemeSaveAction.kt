/*
 * Performs one of two actions, chosen by the constructor: saving a theme into the editor's
 * ThemeDraft, or starting a voice transcription. In state 0, invoke checks pointer holders against
 * the load state. It then either builds a new theme from the ID, name and color fields, or
 * duplicates a source theme under the first free ID. When duplicating, it writes the theme's
 * stylesheet or rule file into the workspace's external directory. A successful save clears the
 * workspace's currentAction. In state 1 the same fields carry press-tracking and recording
 * objects, and invoke forwards them to VoiceBarComposables when the debounce check returns true.
 */
package app.gartadex

import android.content.Context
import app.chatprompt.ChatMessageSink
import app.chatprompt.StylesheetJson
import app.common.PrefsDelegate
import style.rules.RuleSet
import app.holder.UiHelpers
import app.pointers.PointerPoolEmpty
import app.pointers.PointerPoolHolder
import app.theme3.PromptEntity2
import app.theme3.ThemeConfig
import app.theme3.ThemeConfigImpl
import app.theme3.ThemeDraft
import app.theme3.ThemeImageLoader
import app.theme3.ThemeInfo2
import app.theme3.ThemeRepository
import app.voice.PressTracker
import app.voice.VoiceBarComposables
import app.voice.VoiceRecordingViewModel
import app.workspace.EditorWorkspace
import j0.U_2
import j0.W_2
import java.io.File

class ThemeSaveAction : Function0<Any?> {
    /**
     * The first constructor sets this to 0 and the second sets it to 1. In state 1 the fields
     * below hold voice-recording values instead of theme values, as the casts in invoke show.
     */
    val state: Int
    val firstSource: Any
    val secondSource: Any
    val thirdSource: Any
    val context: Context
    val settingsLazy: Lazy<Any?>
    val themeHolder: Any
    /**
     * In state 0 this is the source name that marks a theme copied from the draft itself; in state
     * 1 it is a PrefsDelegate.
     */
    val originalId: Any
    val storeLazy: Lazy<Any?>
    val loadState: W_2<CacheEntry>
    val errorState: W_2<Boolean>
    /**
     * In state 0 this is a state holding the selected PromptEntity2 or null; in state 1 it is the
     * second Context passed on to transcription.
     */
    val sourceIdState: Any
    val themeIdState: W_2<String>
    val themeNameState: W_2<String>
    val themeColorsState: W_2<String>

    constructor(
        firstSource: PointerPoolHolder,
        secondSource: PointerPoolHolder,
        thirdSource: PointerPoolHolder,
        workspace: EditorWorkspace,
        context: Context,
        originalId: String,
        loadState: W_2<CacheEntry>,
        errorState: W_2<Boolean>,
        themeIdState: W_2<String>,
        themeNameState: W_2<String>,
        themeColorsState: W_2<String>,
        sourceIdState: W_2<*>,
        settingsLazy: Lazy<Any?>,
        storeLazy: Lazy<Any?>
    ) {
        this.state = 0
        this.firstSource = firstSource
        this.secondSource = secondSource
        this.thirdSource = thirdSource
        this.themeHolder = workspace
        this.context = context
        this.originalId = originalId
        this.loadState = loadState
        this.errorState = errorState
        this.themeIdState = themeIdState
        this.themeNameState = themeNameState
        this.themeColorsState = themeColorsState
        this.sourceIdState = sourceIdState
        this.settingsLazy = settingsLazy
        this.storeLazy = storeLazy
    }

    constructor(
        pressTracker: PressTracker,
        pressCountSnapshot: LongArray,
        coordinator: VoiceRecordingViewModel,
        context: Context,
        snapshot: Lazy<Any?>,
        count: U_2,
        onIconSelected: PrefsDelegate,
        appTheme: Lazy<Any?>,
        state: W_2<CacheEntry>,
        uiState: W_2<Boolean>,
        dialogsState: Context,
        themeIdState: W_2<String>,
        themeNameState: W_2<String>,
        themeColorsState: W_2<String>
    ) {
        this.state = 1
        this.firstSource = pressTracker
        this.secondSource = pressCountSnapshot
        this.thirdSource = coordinator
        this.context = context
        this.settingsLazy = snapshot
        this.themeHolder = count
        this.originalId = onIconSelected
        this.storeLazy = appTheme
        this.loadState = state
        this.errorState = uiState
        this.sourceIdState = dialogsState
        this.themeIdState = themeIdState
        this.themeNameState = themeNameState
        this.themeColorsState = themeColorsState
    }

    override fun invoke(): Any? {
        when (this.state) {
            0 -> {
                val loadState = this.loadState
                // The holder check applies only while loadState is exactly CacheEntry.EMPTY; with
                // any other entry, empty holders are ignored. When the check fails, errorState is
                // set and nothing else happens.
                if (loadState.value === CacheEntry.EMPTY) {
                    if ((this.firstSource as PointerPoolHolder) is PointerPoolEmpty ||
                        (this.secondSource as PointerPoolHolder) is PointerPoolEmpty ||
                        (this.thirdSource as PointerPoolHolder) is PointerPoolEmpty
                    ) {
                        this.errorState.value = true
                        return kotlin.Unit
                    }
                }
                val editorWorkspace = this.themeHolder as EditorWorkspace
                val em = editorWorkspace.editor
                // Every later step needs the draft's theme list, so an editor that is not a
                // ThemeDraft ends the call with no effect.
                if (em !is ThemeDraft) {
                    return kotlin.Unit
                }
                // Ordinal 0 creates a new theme from the three text fields, ordinal 1 copies an
                // existing theme under a free ID, and any other ordinal throws.
                when (loadState.value.ordinal) {
                    0 -> {
                        val themeIdState = this.themeIdState
                        // Unlike the edit action, this rejects the trimmed ID whenever any theme
                        // already has it, with no exception for an unchanged ID.
                        if (em.themes().any { it.id == themeIdState.value.trim() }) {
                            UiHelpers.showToast(this.context, "A theme with this ID already exists!")
                            return kotlin.Unit
                        }
                        val themeId = themeIdState.value.trim()
                        val themeName = this.themeNameState.value.trim()
                        val colors = this.themeColorsState.value.lines()
                            .map { it.trim() }
                            .filter { !it.isBlank() }
                        // A new theme starts with the flags true, false, false and an empty
                        // description.
                        val template = ThemeInfo2(themeId, themeName, colors, true, false, false, "")
                        em.themes().add(template)
                        editorWorkspace.currentAction = null
                    }
                    1 -> {
                        val source = (this.sourceIdState as W_2<*>).value as PromptEntity2? ?: return kotlin.Unit
                        val newId: String
                        // Example: for source ID ocean, with themes ocean and ocean_1 already
                        // present, the loop tries ocean_1 and then ocean_2, and uses ocean_2. Each
                        // pass tries a larger suffix.
                        if (em.themes().any { it.id == source.id() }) {
                            // Pick the first "<id>_<n>" that no existing theme uses
                            var suffix = 1
                            var candidate: String
                            do {
                                candidate = source.id() + "_" + suffix
                                suffix++
                            } while (em.themes().any { it.id == candidate })
                            newId = candidate
                        } else {
                            newId = source.id()
                        }
                        // A source whose name equals originalId is copied from a theme already in
                        // the draft; any other source is loaded from the repository's indexed
                        // configs.
                        if (source.sourceName() == this.originalId as String) {
                            // The lookup uses the source ID rather than newId, so it finds the
                            // theme being duplicated. If none exists, nothing is added.
                            val original = em.themes().firstOrNull { it.id == source.id() } ?: return kotlin.Unit
                            val themeInfo = ThemeInfo2(newId, original.name(), original.colors(), original.flagA(), original.flagB(), original.flagC(), "")
                            themeInfo.setStylesheet(original.stylesheet())
                            // An in-memory stylesheet is written as JSON to the new theme's file
                            // and then cleared on the copy, so the copy keeps its rules in the
                            // file rather than in memory.
                            if (themeInfo.stylesheet() != null) {
                                val rules = themeInfo.stylesheet()!!.toPropertyMap(false)
                                val target = File(editorWorkspace.extDir(), themeInfo.fileName())
                                target.parentFile?.mkdirs()
                                target.writeText(StylesheetJson.json().encodeToString(RuleSet.serializer(), rules))
                                themeInfo.setStylesheet(null)
                            } else {
                                // Without a stylesheet, the original's file is copied and replaces
                                // any file at the target. copyTo throws if the source file does
                                // not exist.
                                val from = File(editorWorkspace.extDir(), original.fileName())
                                val target = File(editorWorkspace.extDir(), themeInfo.fileName())
                                target.parentFile?.mkdirs()
                                from.copyTo(target, true)
                            }
                            em.themes().add(themeInfo)
                        } else {
                            // Each lookup in this chain returns early with nothing added: a
                            // missing map, no config for the source, a config that is not a
                            // ThemeConfigImpl, no stored entry, or entry text that failed to load.
                            val configs = (this.settingsLazy.value as ThemeRepository).indexedThemeConfigs.value as Map<*, *>? ?: return kotlin.Unit
                            val config = configs[source] as ThemeConfig? ?: return kotlin.Unit
                            val configImpl = config as? ThemeConfigImpl ?: return kotlin.Unit
                            val settings = configImpl.info()
                            // The config's info object receives the new ID and an empty
                            // description, and that same object is added to the draft.
                            settings.setId(newId)
                            settings.setDescription("")
                            val entry = (this.storeLazy.value as ChatMessageSink).get(source.sourceName()) ?: return kotlin.Unit
                            // The entry must carry an attachment URI; a null URI throws here.
                            val uri = entry.attachmentUri()!!
                            val entryName = config.name()
                            // The config's name selects which entry is read from the attachment. A
                            // failed Result becomes null and ends the call.
                            val text = ThemeImageLoader.readEntry(this.context, uri, entryName).getOrNull() ?: return kotlin.Unit
                            val target = File(editorWorkspace.extDir(), settings.fileName())
                            target.parentFile?.mkdirs()
                            target.writeText(text)
                            em.themes().add(settings)
                        }
                        // currentAction is cleared only on paths that added a theme; every early
                        // return leaves it as it was.
                        editorWorkspace.currentAction = null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return kotlin.Unit
            }
            else -> {
                val pressCountSnapshot = this.secondSource as LongArray
                // Transcription starts only when isDebounced returns true for the press counts and
                // the tracker. Either way, the call returns Unit.
                if (VoiceBarComposables.isDebounced(pressCountSnapshot, this.firstSource as PressTracker)) {
                    val coordinator = this.thirdSource as VoiceRecordingViewModel
                    val context = this.context
                    val snapshot = this.settingsLazy
                    val count = this.themeHolder as U_2
                    val onIconSelected = this.originalId as PrefsDelegate
                    val appTheme = this.storeLazy
                    val state = this.loadState
                    val uiState = this.errorState
                    // The stored fields are passed back in their state 1 meaning, with
                    // sourceIdState serving as the second Context.
                    VoiceBarComposables.transcribeRecording(snapshot, appTheme, context, this.sourceIdState as Context, coordinator, count, state, uiState, this.themeIdState, this.themeNameState, this.themeColorsState, onIconSelected)
                }
                return kotlin.Unit
            }
        }
    }
}
