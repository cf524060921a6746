/*
 * Packs many small callbacks into one reusable function object, each picked by an integer kind and
 * run against three captured values plus the one argument passed at call time. Callers build an
 * instance with the captures a given kind expects and hand it to Compose, Navigation, LiveData or
 * lifecycle code, which later calls invoke. The branches cover several jobs: registering lazy-list
 * rows, parsing autocorrect dictionary lines, switching media tabs, writing and restoring backup
 * archives, updating preferences and building disposables for effects. No state is shared between
 * branches beyond what each caller places in the captures.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.lifecycleEventEffectBody
import androidx.lifecycle.compose.lifecycleResumePauseEffectBody
import androidx.lifecycle.compose.lifecycleStartStopEffectBody
import androidx.lifecycle.switchMapOnChanged
import androidx.media3.exoplayer.ExoPlayer
import app.analytics2.AnalyticsFacade
import app.autocorrect.CorrectionCandidate
import app.autocorrect.ui.AutocorrectLanguageRow
import app.autocorrect.ui.autocorrectPrefs
import app.autocorrect.ui.logPreferenceChange
import app.backup.StringResources
import app.cache.ProjectionFunction
import app.chatprompt.ChatSession
import app.compose.util.ComposeHelpers
import app.composition.ComposableBlock
import app.currency.KeyInputController
import app.currency2.IndexedItemInvoker
import app.currency2.IndexedItemLookup
import app.currency2.ItemRowContent
import app.currency2.LanguagePresets
import app.currency2.LanguageSettingsState
import app.currency2.LayoutColumns
import app.datastore.PrefsDelegate
import app.dictionary.ui.DictionaryItemContent
import app.dictionary.ui.ItemContentTypeLambda
import app.dictionary.ui.ItemKeyLambda
import app.dictionary.ui.NoContentTypeLambda
import editor.KeyboardTextEditor
import app.editor.actions2.ThreadStateDisposable
import app.editor.compose.EditorVisit
import app.navigation.LifecycleObserverDisposable
import app.editor.compose.SignatureTag
import app.emoji.EmojiCategory
import app.emoji.LoadEmojisCoroutine
import app.emojistore.EmojiRepository
import app.files.FileMover
import app.floatingbutton.SwitchLambda
import app.grammar.ui.GrammarProfileListItem
import app.grammar.ui.ListItemGetter
import app.holder.UiHelpers
import app.input.InputState
import app.keyboard.action.ActionThunk
import app.keyboard.animation.FoldableSeparateSizeToggle
import app.keyboard.animation.ScreenContentLambda
import app.keyboard.animation.getPrefs
import app.keyboard.textkey.TextKeyDefaults
import app.lifecycle.LifecycleObserverLambda
import app.logging.DebugLogger
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.pointers.LanguageTagCompanion
import app.preferences.PrefWriter
import app.prefs.NullContentType
import app.prefs.PreferenceItemContentType
import app.prefs.PreferenceItemKey
import app.richmedia.ContentType
import app.richmedia.MediaKind
import app.richmedia.RichMediaRepository
import app.scaffold.ScaffoldDisposable
import app.settings.preferences.ComposeSlotLambda
import app.spelling.LanguageSettings
import app.spelling.Setting
import app.state.SavedList
import app.subtype.LocaleSource
import app.subtype.SubtypePreset
import app.suggestion.flow.SheetState
import app.ui.compose2.BackupMetadata
import app.workspace.ArchiveWorkspace
import app.workspace.NotificationStore
import app.workspace.WorkspaceManager
import com.syrono.ai.keyboard.app.MainActivity
import json.BackupJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import network.MathUtils

/**
 * One function object shared by several lambdas; [kind] selects the body that [invoke] runs
 * on the three captured values.
 */
class CapturedLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Same instance as the primary constructor with kind moved to the front; the third capture is
     * typed as a nullable String here.
     */
    constructor(kind: Int, firstCapture: Any?, secondCapture: Any?, thirdCapture: String?) :
        this(firstCapture, secondCapture, thirdCapture, kind)

    /**
     * Builds a kind 11 callback. The filter goes in the first slot, the state in the second and
     * the query in the third, which is the order that branch 11 casts them back in.
     */
    constructor(
        presetFilter: Function2<List<SubtypePreset>, String, Boolean>,
        query: String,
        languageSettingsState: LanguageSettingsState
    ) : this(presetFilter, languageSettingsState, query, 11)

    // The tag parameter is unused; it only keeps this constructor's signature distinct.
    constructor(
        archiveWorkspace: Ref.ObjectRef<ArchiveWorkspace?>,
        tag: SignatureTag?,
        context: Context,
        navController: NavHostController
    ) : this(archiveWorkspace, context, navController, 6)

    // The tag parameter is unused; it only keeps this constructor's signature distinct.
    constructor(
        tag: SignatureTag?,
        context: Context,
        archiveWorkspace: MutableState<ArchiveWorkspace?>,
        notificationStore: Lazy<NotificationStore>
    ) : this(context, archiveWorkspace, notificationStore, 7)

    /**
     * Dispatches on kind and casts each capture to the type that branch expects. A mismatch
     * between the captures supplied and the kind therefore fails with ClassCastException at call
     * time, not at construction. Most branches return Unit. Kind 12 returns a display name, kind
     * 13 returns a Boolean, and kinds 9, 22 and 24 return the disposable built for the effect.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> {
            // Navigation-builder callback: the activity, back-stack entry and route string are
            // passed through unchanged together with the NavOptionsBuilder being configured.
            MainActivity.markKeyboardRouteSelected(firstCapture as MainActivity, secondCapture as NavBackStackEntry, thirdCapture as String, argument as NavOptionsBuilder)
            Unit
        }
        1 -> {
            // Parses one dictionary line of the form "trigger: word*freq, word*freq". Blank lines
            // and lines whose trimmed text starts with '#' are skipped but still run the final max
            // update.
            val line = argument as String
            val bestFrequency = firstCapture as Ref.IntRef
            // The IntRef accumulates the highest raw frequency across every line fed to this
            // instance. It never decreases and ends at least 1, because newBest starts at 1.
            val previousBest = bestFrequency.element
            var newBest = 1
            if (!line.isBlank() && !line.trim().startsWith('#')) {
                val colon = line.indexOf(':')
                if (colon != -1) {
                    val rawWord = line.substring(0, colon).trim()
                    if (rawWord.isNotEmpty()) {
                        val rawExamples = line.substring(colon + 1).trim()
                        if (rawExamples.isNotEmpty()) {
                            // The text before the colon becomes the trigger in lowercase. The map
                            // filled below is keyed by the replacement word, so each replacement
                            // remembers which trigger produced it.
                            val trigger = rawWord.lowercase(Locale.ROOT)
                            newBest = 1
                            var start = 0
                            while (start < rawExamples.length) {
                                val comma = rawExamples.indexOf(',', start)
                                // A missing comma means the last entry runs to the end. Empty
                                // pieces from ", ," are skipped, but start still advances past
                                // them.
                                val end = if (comma == -1) rawExamples.length else comma
                                val entry = rawExamples.substring(start, end).trim()
                                if (entry.isNotEmpty()) {
                                    val asterisk = entry.lastIndexOf('*')
                                    // Only the last '*' splits word from number, and a non-numeric
                                    // suffix falls back to 1. Example: "the*50" gives ("the", 50),
                                    // and "the*x" gives ("the", 1).
                                    val parsed = if (asterisk > 0) {
                                        val word = entry.substring(0, asterisk)
                                        val number = entry.substring(asterisk + 1).toIntOrNull() ?: 1
                                        Pair(word, number)
                                    } else {
                                        Pair(entry, 1)
                                    }
                                    val cleanWord = parsed.first
                                    val parsedFrequency = parsed.second
                                    // An entry starting with '*' (asterisk == 0) is rejected and
                                    // counts as frequency 1. Example: "*5" adds nothing to the map
                                    // and leaves newBest unchanged.
                                    val rawFrequency = if (cleanWord.isEmpty() || asterisk == 0) 1 else parsedFrequency
                                    if (cleanWord.isNotEmpty() && asterisk != 0) {
                                        val replacement = cleanWord.lowercase(Locale.ROOT)
                                        // The stored frequency is clamped to 1..127 so it fits a
                                        // signed byte. Example: "then*200" is stored as 127.
                                        val frequency = MathUtils.clamp(parsedFrequency, 1, 127).toByte()
                                        val existing = (thirdCapture as HashMap<String, CorrectionCandidate>)[replacement]
                                        // Among duplicates of a replacement word, the higher
                                        // clamped frequency wins. On a tie the first entry seen is
                                        // kept.
                                        if (existing == null || existing.frequency < frequency) {
                                            thirdCapture[replacement] = CorrectionCandidate(trigger, frequency)
                                        }
                                    }
                                    // The running maximum uses the unclamped frequency. So
                                    // "then*200" raises the IntRef to 200 even though 127 was
                                    // stored.
                                    newBest = maxOf(newBest, rawFrequency)
                                }
                                start = end + 1
                            }
                        }
                    }
                }
            }
            bestFrequency.element = maxOf(previousBest, newBest)
            Unit
        }
        2 -> {
            // Registers one lazy-list row per item. Keys come from a projection over the items, no
            // content type is supplied, and each row is rendered with the two captured callbacks.
            argument as LazyListScope
            val items = firstCapture as List<*>
            val persistenceService = secondCapture as Function1<Any?, Any?>
            val logoGetter = thirdCapture as Function1<Any?, Any?>
            val count = items.size
            val key = ItemKeyLambda(ProjectionFunction(9), items)
            val contentType = ItemContentTypeLambda(NoContentTypeLambda, items)
            val content = DictionaryItemContent(items, persistenceService, logoGetter)
            argument.items(count, key, contentType, ComposableBlock(content, true, -632812321))
        }
        3 -> {
            val newTab = argument as ContentType
            val activeMediaTab = firstCapture as MutableState<ContentType>
            // Choosing the tab that is already active does nothing. The controller is told about
            // the new tab, and the repository is refreshed, only on an actual change.
            if (newTab != activeMediaTab.value) {
                activeMediaTab.value = newTab
                val keyboardController = secondCapture as Lazy<KeyInputController>
                val richMediaRepository = thirdCapture as Lazy<RichMediaRepository>
                keyboardController.value.setActiveMediaTab(newTab)
                // Clipboard needs no refresh. Stickers and GIFs reload their own media kind, and
                // any other ContentType value throws NoWhenBranchMatchedException after the state
                // and controller have already been updated.
                when (newTab) {
                    ContentType.CLIPBOARD -> Unit
                    else -> {
                        when (newTab) {
                            ContentType.STICKERS -> richMediaRepository.value.refreshCategory(MediaKind.STICKER)
                            ContentType.GIFS -> richMediaRepository.value.refreshCategory(MediaKind.GIF)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            Unit
        }
        4 -> {
            argument as SemanticsPropertyReceiver
            // Sets accessibility semantics for a button: the captured text becomes the content
            // description, and the click action is an ActionThunk over the chat session and key
            // defaults.
            val llmResponses = firstCapture as ChatSession
            val context = secondCapture as TextKeyDefaults
            val text = thirdCapture as String
            argument.contentDescription = text
            argument.role = Role.Button
            argument.onClick(action = ActionThunk(10, llmResponses, context))
        }
        5 -> {
            val category = argument as EmojiCategory
            val selectedCategory = secondCapture as MutableState<EmojiCategory>
            val emojiRepository = thirdCapture as EmojiRepository
            // The selection state is updated before loading starts, so the UI shows the new
            // category while its emojis load in the captured scope.
            selectedCategory.value = category
            (firstCapture as CoroutineScope).launch(block = LoadEmojisCoroutine(emojiRepository, category, null))
            Unit
        }
        6 -> {
            // Receives the destination picked for a backup. A null Uri only closes and forgets the
            // prepared workspace.
            val backupToUri = argument as Uri?
            val archiveWorkspace = firstCapture as Ref.ObjectRef<ArchiveWorkspace?>
            val navController2 = thirdCapture as NavHostController
            val context = secondCapture as Context
            if (backupToUri == null) {
                archiveWorkspace.element?.close()
                archiveWorkspace.element = null
            } else {
                // Everything that can fail, including a missing workspace via !!, runs inside
                // runCatching. Failures turn into a toast instead of escaping the callback.
                val runCatching = runCatching {
                    val contentResolver = context.contentResolver
                    val workspace = archiveWorkspace.element!!
                    val zipFile = workspace.zipFile
                    // Mode "wt" opens the destination for writing and truncates it, so an existing
                    // file is fully replaced by the zip contents. Both streams are closed by use
                    // before the workspace itself is closed.
                    val openOutputStream = contentResolver.openOutputStream(backupToUri, "wt")
                    if (openOutputStream != null) {
                        openOutputStream.use { output ->
                            FileInputStream(zipFile).use { input -> MathUtils.copyStream(input, output) }
                        }
                        workspace.close()
                    } else {
                        throw IllegalStateException("Cannot open input stream for given uri '$backupToUri'")
                    }
                }
                // On success the user sees a confirmation and the backup screen is popped from the
                // back stack.
                if (runCatching.isSuccess) {
                    UiHelpers.showToastFromResource(context, StringResources.backup_and_restore__back_up__success)
                    navController2.popBackStack()
                }
                val throwable = runCatching.exceptionOrNull()
                if (throwable != null) {
                    // The stack trace is logged only when the logger allows it. The user always
                    // gets a toast with a readable error message, falling back to a generic
                    // string.
                    if (DebugLogger.isLoggable(Int.MIN_VALUE, 1)) {
                        DebugLogger.log(1, UiHelpers.stackTraceToString(throwable))
                    }
                    UiHelpers.showFormattedToast(
                        context,
                        StringResources.backup_and_restore__back_up__failure,
                        Pair("error_message", ComposeHelpers.getErrorMessage(throwable, context, StringResources.oops_something_wrong))
                    )
                    // After a failure the workspace is closed and cleared, so a later attempt must
                    // prepare a new one.
                    archiveWorkspace.element?.close()
                    archiveWorkspace.element = null
                }
            }
            Unit
        }
        7 -> {
            // Handles a Uri picked for restore; a null Uri does nothing. Any previously loaded
            // workspace is closed and cleared first, so it is gone even if this restore then
            // fails.
            val restoreFromUri = argument as Uri?
            val context = firstCapture as Context
            val archiveWorkspace = secondCapture as MutableState<ArchiveWorkspace?>
            val notificationStore = thirdCapture as Lazy<NotificationStore>
            if (restoreFromUri != null) {
                val runCatching = runCatching {
                    archiveWorkspace.value?.close()
                    archiveWorkspace.value = null
                    val newWorkspace = WorkspaceManager.newWorkspace(notificationStore.value.baseDir()) as ArchiveWorkspace
                    // The picked file is copied to backup.zip inside the new workspace's input
                    // directory. The metadata is then read from the output directory after
                    // FileMover.move has run.
                    newWorkspace.zipFile = File(newWorkspace.inputDir, "backup.zip")
                    val contentResolver = context.contentResolver
                    val zipFile = newWorkspace.zipFile
                    val openInputStream = contentResolver.openInputStream(restoreFromUri)
                    if (openInputStream != null) {
                        // The input stream and the asset file descriptor are both opened from the
                        // same Uri. Without either one the restore fails with its own message.
                        val openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(restoreFromUri, "r")
                        if (openAssetFileDescriptor != null) {
                            openAssetFileDescriptor.use { assetFileDescriptor ->
                                if (assetFileDescriptor.length != -1L && assetFileDescriptor.length > Long.MAX_VALUE) {
                                    throw IllegalStateException("Contents of given uri '$restoreFromUri' exceeds maximum size of ${Long.MAX_VALUE} bytes!")
                                }
                            }
                            openInputStream.use { input ->
                                FileOutputStream(zipFile).use { output -> MathUtils.copyStream(input, output) }
                            }
                            FileMover.move(newWorkspace.zipFile, newWorkspace.outputDir)
                            try {
                                // Metadata is decoded with the project's BackupJson instance. A
                                // missing backup_metadata.json surfaces as FileNotFoundException
                                // and is rethrown below as an invalid-archive error.
                                newWorkspace.metadata = BackupJson.decodeFromString(File(newWorkspace.outputDir, "backup_metadata.json").readText(Charsets.UTF_8), BackupMetadata.serializer())
                                // The version check comes first, so a backup with a different
                                // version code and a foreign package prefix reports only the
                                // version warning.
                                newWorkspace.restoreWarningId = if (newWorkspace.metadata.versionCode != 247) {
                                    StringResources.backup_and_restore__restore__metadata_warn_different_version
                                } else if (!newWorkspace.metadata.packageName.startsWith("com.syrono.ai.keyboard")) {
                                    StringResources.backup_and_restore__restore__metadata_warn_different_vendor
                                } else {
                                    null
                                }
                                // The error is decided separately from the warning. Example:
                                // versionCode 50 sets both the version warning and this
                                // invalid-metadata error, while versionCode 100 with the expected
                                // package prefix sets only the warning.
                                newWorkspace.restoreErrorId = if (newWorkspace.metadata.packageName.isBlank() || newWorkspace.metadata.versionCode < 64) {
                                    StringResources.backup_and_restore__restore__metadata_error_invalid_metadata
                                } else {
                                    null
                                }
                                // The workspace becomes visible to the UI only after the metadata
                                // has parsed. Any earlier failure leaves the state null.
                                archiveWorkspace.value = newWorkspace
                            } catch (e: FileNotFoundException) {
                                throw IllegalStateException("Invalid archive: either backup_metadata.json is missing or file is not a ZIP archive.")
                            }
                        } else {
                            throw IllegalStateException("Cannot open asset file descriptor for given uri '$restoreFromUri'")
                        }
                    } else {
                        throw IllegalStateException("Cannot open input stream for given uri '$restoreFromUri'")
                    }
                }
                // Only failures produce feedback here; a successful restore only sets the
                // workspace state.
                val throwable = runCatching.exceptionOrNull()
                if (throwable != null) {
                    UiHelpers.showFormattedToast(
                        context,
                        StringResources.backup_and_restore__restore__failure,
                        Pair("error_message", ComposeHelpers.getErrorMessage(throwable, context, StringResources.oops_something_wrong))
                    )
                }
            }
            Unit
        }
        8 -> {
            // Registers one row per grammar profile with no explicit keys. Each row gets the
            // shared selection state and the nav controller.
            argument as LazyListScope
            val grammarProfiles = firstCapture as List<*>
            val selectedItem = secondCapture as MutableState<*>
            val navController = thirdCapture as NavHostController
            val count = grammarProfiles.size
            argument.items(count, null, ListItemGetter(grammarProfiles), ComposableBlock(GrammarProfileListItem(grammarProfiles, selectedItem, navController), true, -1091073711))
        }
        9 -> {
            argument as DisposableEffectScope
            val entry = secondCapture as NavBackStackEntry
            val backStackEntries = firstCapture as SavedList<NavBackStackEntry>
            // The entry is added when the effect starts. The disposable returned is built from the
            // sheet state, the entry and the same list.
            backStackEntries.add(entry)
            ScaffoldDisposable(thirdCapture as SheetState, entry, backStackEntries)
        }
        10 -> {
            val isMagicSelected = argument as Boolean
            val dataStoreDelegate = secondCapture as PrefsDelegate
            val coroutineScope3 = firstCapture as CoroutineScope
            val context = thirdCapture as Context
            // Turning the option off writes false directly. Turning it on runs a coroutine in the
            // captured scope instead of writing true here.
            if (!isMagicSelected) {
                getPrefs(dataStoreDelegate).prefs().pref().set(false, true)
            } else {
                coroutineScope3.launch(block = FoldableSeparateSizeToggle(context, dataStoreDelegate, null))
            }
            Unit
        }
        11 -> {
            val function2 = firstCapture as Function2<List<SubtypePreset>, String, Boolean>
            val languageSettingsState = secondCapture as LanguageSettingsState
            // The picked preset is wrapped in a single-element list. The sheet closes only when
            // the filter reports true for it with the captured query.
            val presets = listOf(argument as SubtypePreset)
            if (function2.invoke(presets, thirdCapture as String)) {
                languageSettingsState.setSheetState(null)
            }
            Unit
        }
        12 -> {
            val languagePreset = argument as LanguageTagCompanion
            // Names are cached per preset in the captured map. Once cached, a name is reused even
            // if the locale-source state changes later.
            val cacheCountryName = firstCapture as HashMap<LanguageTagCompanion, String>
            var str = cacheCountryName[languagePreset]
            if (str == null) {
                val singleUiSubtype = secondCapture as LanguageTagCompanion
                // SYSTEM_LOCALE names the preset in the UI subtype's language, and NATIVE_LOCALE
                // names it in its own language. Any other value throws.
                str = when ((thirdCapture as MutableState<*>).value as LocaleSource) {
                    LocaleSource.SYSTEM_LOCALE -> languagePreset.displayName(singleUiSubtype)
                    LocaleSource.NATIVE_LOCALE -> languagePreset.displayName(languagePreset)
                    else -> throw NoWhenBranchMatchedException()
                }
                cacheCountryName[languagePreset] = str
            }
            str
        }
        13 -> {
            val picked = argument as List<SubtypePreset>
            val list = (thirdCapture as List<*>)
            list as List<Pair<SubtypePreset, Int>>
            (firstCapture as ComposeSlotLambda).invoke(secondCapture as LanguagePresets, list.map { it.first }, picked) as Boolean
        }
        14 -> {
            // Registers one row per installed preset, with keys and content types looked up by
            // index. Rows share the column layout and state.
            argument as LazyListScope
            val installedLanguages = secondCapture as LayoutColumns
            val scope = thirdCapture as MutableState<*>
            val installedLanguagePresets = firstCapture as ArrayList<*>
            val count = installedLanguagePresets.size
            argument.items(count, IndexedItemInvoker(ScreenContentLambda(22), installedLanguagePresets), IndexedItemLookup(installedLanguagePresets), ComposableBlock(ItemRowContent(installedLanguagePresets, installedLanguages, scope), true, -1091073711))
        }
        15 -> {
            val row = firstCapture as AutocorrectLanguageRow
            val offLanguages = secondCapture as List<String?>
            val dataStoreDelegate = thirdCapture as PrefsDelegate
            val language = row.language
            val enabled = argument as Boolean
            // The current autocorrect setting is read as a snapshot of both preferences. Then
            // LanguageSettings computes the new state for this row's language.
            val current = Setting(
                dataStoreDelegate.autocorrectPrefs().correction().autocorrectEnabled().value as Boolean,
                dataStoreDelegate.autocorrectPrefs().correction().offLanguagesPref().value as String
            )
            val updated = LanguageSettings.updateLanguageState(current, language, enabled, offLanguages)
            // Each preference is written only if its value changed. The global toggle also logs a
            // preference-change event.
            if (updated.offLanguages != current.offLanguages) {
                PrefWriter.write(dataStoreDelegate.autocorrectPrefs().correction().offLanguagesPref(), updated.offLanguages)
            }
            if (updated.autocorrect != current.autocorrect) {
                val pref = dataStoreDelegate.autocorrectPrefs().correction().autocorrectEnabled()
                pref.set(updated.autocorrect, true)
                logPreferenceChange(pref.key, "autocorrect_languages", updated.autocorrect)
            }
            // The analytics event is sent on every toggle, including when neither preference
            // changed.
            AnalyticsFacade.trackEvent(
                "autocorrect_language_changed",
                mapOf(
                    Pair("language", language),
                    Pair("enabled", enabled),
                    Pair("source", "autocorrect_languages")
                )
            )
            Unit
        }
        16 -> {
            // Registers one preference row per item. Each row receives the captured callback and
            // string.
            argument as LazyListScope
            val uiItems = firstCapture as List<*>
            val count = uiItems.size
            argument.items(count, PreferenceItemKey(SwitchLambda(29), uiItems), PreferenceItemContentType(NullContentType, uiItems), ComposableBlock(app.prefs.ItemRowContent(uiItems, secondCapture as Function1<Any?, Any?>, thirdCapture as String), true, -632812321))
        }
        // Forwards the LiveData value to switchMapOnChanged together with the mapping function,
        // the ref holding the current source and the mediator.
        17 -> switchMapOnChanged(firstCapture as Function1<Any?, Any?>, secondCapture as Ref.ObjectRef<*>, thirdCapture as MediatorLiveData<Any?>, argument)
        18 -> {
            val currentValue = (argument as DisposableEffectScope)
            val currentState = (thirdCapture as MutableState<Function0<Unit>>)
            // Runs the lifecycle-event effect body. The handler is read through a MutableState, so
            // the effect sees the latest handler without restarting.
            lifecycleEventEffectBody(firstCapture as LifecycleOwner, secondCapture as Lifecycle.Event, currentState, currentValue)
        }
        19 -> {
            val disposableEffectScope = (argument as DisposableEffectScope)
            val eventHandler = (thirdCapture as Function1<*, *>) as Function1<Lifecycle.Event, Unit>
            // Start/stop variant: the owner, effect scope and typed event handler are passed to
            // the library body, which returns the effect's result.
            lifecycleStartStopEffectBody(firstCapture as LifecycleOwner, secondCapture as LifecycleStartStopEffectScope, eventHandler, disposableEffectScope)
        }
        20 -> {
            val disposableEffectScope = (argument as DisposableEffectScope)
            val eventHandler = (thirdCapture as Function1<*, *>) as Function1<Lifecycle.Event, Unit>
            // Resume/pause counterpart of the previous branch, with the same argument order.
            lifecycleResumePauseEffectBody(firstCapture as LifecycleOwner, secondCapture as LifecycleResumePauseEffectScope, eventHandler, disposableEffectScope)
        }
        21 -> {
            val editorVisit = (argument as EditorVisit)
            val hasLoggedPlanViewStartup = (firstCapture as MutableState<Boolean>)
            // The startup log runs only while the flag is false. This branch reads the flag but
            // never sets it.
            if (!hasLoggedPlanViewStartup.value) {
                val context = (secondCapture as Context)
                val selectedPlanIdState = (thirdCapture as MutableState<Any?>)
                app.treatment2(context, hasLoggedPlanViewStartup, selectedPlanIdState, editorVisit)
            }
            Unit
        }
        22 -> {
            argument as DisposableEffectScope
            // Builds the effect's disposable from the captured flag, state and lazy value; the
            // effect scope itself is not used.
            ThreadStateDisposable(firstCapture as AtomicBoolean, secondCapture as MutableState<Any?>, thirdCapture as Lazy<*>)
        }
        23 -> {
            val newPosition = argument as Long
            val gestureNavigationController = firstCapture as ExoPlayer
            val thumbUpIcon = secondCapture as MutableState<Long?>
            val tapToViewButton = thirdCapture as MutableState<Long?>
            // Seeks the player, then records the new position in one state and clears the other.
            gestureNavigationController.seekTo(newPosition)
            thumbUpIcon.value = newPosition
            tapToViewButton.value = null
            Unit
        }
        24 -> {
            argument as DisposableEffectScope
            val handlePdfLongPressIfPossible = (secondCapture as Function0<Unit>) as Function0<Unit>
            val owner = (thirdCapture as Function0<Unit>) as Function0<Unit>
            // The observer is registered when the effect starts. The returned disposable holds
            // both the lifecycle and the observer.
            val observer = LifecycleObserverLambda(4, handlePdfLongPressIfPossible, owner)
            val lifecycle2 = (firstCapture as Lifecycle)
            lifecycle2.addObserver(observer)
            LifecycleObserverDisposable(lifecycle2, observer)
        }
        25 -> {
            val newTextFieldValue = (argument as InputState)
            val receivedSessionId = secondCapture as MutableState<InputState>
            val browserController = thirdCapture as String
            // The new input state is always stored. The text callback fires only when the text
            // differs from the string captured when this instance was built.
            receivedSessionId.value = newTextFieldValue
            if (browserController != newTextFieldValue.text.text) {
                (firstCapture as Function1<Any?, Any?>).invoke(newTextFieldValue.text.text)
            }
            Unit
        }
        else -> {
            val relevantWord = argument as String
            // Any kind outside 0..25, including negative values, lands here and applies the word
            // transform to the given word.
            KeyboardTextEditor.applyWordTransform(firstCapture as KeyboardTextEditor, secondCapture as Lazy<*>, thirdCapture as Lazy<*>, relevantWord)
        }
    }
}
