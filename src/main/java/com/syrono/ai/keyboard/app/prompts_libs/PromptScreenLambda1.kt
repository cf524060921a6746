/*
 * Bundles three click actions behind one no-argument function: the private classId set by each
 * public constructor picks which branch of invoke runs. All three constructors fill the same set
 * of loosely typed lateinit fields, and invoke casts each field back to the type that branch
 * expects, so each constructor's assignments decide what every cast reads. Modes 0 and 1 send an
 * event and launch the response coroutine on Dispatchers.IO with the captured states, passed in
 * differing orders. Mode 2 checks validation results, then adds a new theme component editor to
 * the workspace's ThemeExtensionEditor, either built from typed fields or copied from an existing
 * theme, writes its stylesheet under the workspace's extension directory, and clears
 * workspace.currentAction on success.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.room.util.CursorUtil
import coil.decode.ImageSource.Metadata
import coil.request.CachePolicy.EnumUnboxingLocalUtility
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.ext.CreateFrom
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponent
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponentEditor
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponentImpl
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionEditor
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.lib.ValidationResult
import com.syrono.ai.keyboard.lib.cache.CacheManager.ExtEditorWorkspace
import com.syrono.ai.keyboard.lib.ext.ExtensionComponentName
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheet
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetJsonConfig
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

// classId 0: submit an AI task, 1: retry an AI task, 2: create a theme component in the extension editor
class PromptScreenLambda1 private constructor(private val classId: Int) : () -> Unit {
    /**
     * Every public constructor assigns all fourteen fields, so invoke can read any of them; only
     * the private constructor, reached through this(...), leaves them unset.
     */
    private lateinit var primaryState: MutableState<Any?>
    private lateinit var secondState: MutableState<Any?>
    private lateinit var thirdState: MutableState<Any?>
    /**
     * Holds a CoroutineScope in modes 0 and 1 and an Android Context in mode 2; a wrong cast here
     * throws ClassCastException at invoke time.
     */
    private lateinit var scopeOrContext: Any
    private lateinit var fourthState: MutableState<Any?>
    private lateinit var fifthState: MutableState<Any?>
    private lateinit var sixthState: MutableState<Any?>
    /**
     * A MutableState in modes 0 and 1, but in mode 2 the first ValidationResult, stored as a plain
     * value rather than a state.
     */
    private lateinit var valueOrResult: Any
    private lateinit var sourceId: String
    /**
     * A SoftwareKeyboardController in modes 0 and 1; in mode 2 a Lazy whose value is cast to
     * ExtensionManager.
     */
    private lateinit var controllerOrLazy: Any
    private lateinit var stateOrResult: Any
    /**
     * In mode 2 its value is cast to ThemeManager; in modes 0 and 1 it is only passed through to
     * the coroutine.
     */
    private lateinit var lazyImpl: Lazy<*>
    private lateinit var stateOrResult2: Any
    /**
     * A MutableState in modes 0 and 1, the ExtEditorWorkspace in mode 2.
     */
    private lateinit var workspaceOrState: Any

    /**
     * Submit mode. Fields are filled in argument order, but invoke hands the fourth to sixth
     * states and valueOrResult to the coroutine ahead of the first three, so argument positions
     * here decide which coroutine parameter each state fills.
     */
    public constructor(
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        scope: CoroutineScope,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        state6: MutableState<Any?>,
        s: String,
        controller: SoftwareKeyboardController,
        state7: MutableState<Any?>,
        impl: Lazy<*>,
        state8: MutableState<Any?>,
        state9: MutableState<Any?>,
    ) : this(0) {
        this.primaryState = state
        this.secondState = state1
        this.thirdState = state2
        this.scopeOrContext = scope
        this.fourthState = state3
        this.fifthState = state4
        this.sixthState = state5
        this.valueOrResult = state6
        this.sourceId = s
        this.controllerOrLazy = controller
        this.stateOrResult = state7
        this.lazyImpl = impl
        this.stateOrResult2 = state8
        this.workspaceOrState = state9
    }

    /**
     * Retry mode. The scope comes second; the first state must accept a Boolean because invoke
     * writes false to it before relaunching.
     */
    public constructor(
        state: MutableState<Any?>,
        scope: CoroutineScope,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        state6: MutableState<Any?>,
        s: String,
        controller: SoftwareKeyboardController,
        state7: MutableState<Any?>,
        impl: Lazy<*>,
        state8: MutableState<Any?>,
        state9: MutableState<Any?>,
    ) : this(1) {
        this.primaryState = state
        this.scopeOrContext = scope
        this.secondState = state1
        this.thirdState = state2
        this.fourthState = state3
        this.fifthState = state4
        this.sixthState = state5
        this.valueOrResult = state6
        this.sourceId = s
        this.controllerOrLazy = controller
        this.stateOrResult = state7
        this.lazyImpl = impl
        this.stateOrResult2 = state8
        this.workspaceOrState = state9
    }

    /**
     * Create-theme mode. The three ValidationResults are fixed when this object is built, so
     * invoke checks the results captured then, not the current input. The first state holds a
     * CreateFrom, the second a flag set to true on invalid input, the next three the typed ID,
     * label and author text, the sixth the selected ExtensionComponentName.
     */
    public constructor(
        result: ValidationResult,
        result1: ValidationResult,
        result2: ValidationResult,
        workspace: ExtEditorWorkspace,
        context: Context,
        s: String,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        impl: Lazy<*>,
        impl1: Lazy<*>,
    ) : this(2) {
        this.valueOrResult = result
        this.stateOrResult = result1
        this.stateOrResult2 = result2
        this.workspaceOrState = workspace
        this.scopeOrContext = context
        this.sourceId = s
        this.primaryState = state
        this.secondState = state1
        this.thirdState = state2
        this.fourthState = state3
        this.fifthState = state4
        this.sixthState = state5
        this.lazyImpl = impl
        this.controllerOrLazy = impl1
    }

    override fun invoke() {
        when (this.classId) {
            // The event is sent before the launch and does not depend on how the coroutine ends.
            0 -> {
                // Prompt fields are read null-safely: with no selected prompt, id, name and
                // category are sent as empty strings, while the language is sent as the raw state
                // value.
                Analytics.track(
                    "ai_task_submitted",
                    mapOf(
                        Pair("content", (this.primaryState.value as TextFieldValue).annotatedString.text),
                        Pair("prompt_id", (this.secondState.value as PromptEntity?)?.id ?: ""),
                        Pair("prompt_name", (this.secondState.value as PromptEntity?)?.name ?: ""),
                        Pair("prompt_language", this.thirdState.value),
                        Pair("prompt_category", (this.secondState.value as PromptEntity?)?.category ?: "")
                    )
                )
                // coroutine body of PromptScreen's local getResponse()
                (this.scopeOrContext as CoroutineScope).launch(
                    Dispatchers.IO,
                    block = `PromptScreenKt$PromptScreen$getResponse$1`(
                        this.fourthState,
                        this.fifthState,
                        this.sixthState,
                        this.valueOrResult as MutableState<Any?>,
                        this.primaryState,
                        this.secondState,
                        this.thirdState,
                        this.sourceId,
                        this.controllerOrLazy as SoftwareKeyboardController,
                        this.stateOrResult as MutableState<Any?>,
                        this.lazyImpl,
                        this.stateOrResult2 as MutableState<Any?>,
                        this.workspaceOrState as MutableState<Any?>,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            // Unlike mode 0, states reach the coroutine in field order.
            1 -> {
                // Reset before the launch, so the state is already false when the IO coroutine
                // starts.
                this.primaryState.value = false
                (this.scopeOrContext as CoroutineScope).launch(
                    Dispatchers.IO,
                    block = `PromptScreenKt$PromptScreen$getResponse$1`(
                        this.primaryState,
                        this.secondState,
                        this.thirdState,
                        this.fourthState,
                        this.fifthState,
                        this.sixthState,
                        this.valueOrResult as MutableState<Any?>,
                        this.sourceId,
                        this.controllerOrLazy as SoftwareKeyboardController,
                        this.stateOrResult as MutableState<Any?>,
                        this.lazyImpl,
                        this.stateOrResult2 as MutableState<Any?>,
                        this.workspaceOrState as MutableState<Any?>,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
                // Runs as soon as launch returns, since launch does not wait for the coroutine.
                EnumUnboxingLocalUtility.`m$1`("active_app", "ai_tasks", "clicked_retry_from_ai_task")
            }
            else -> {
                // Validation runs only when creating from EMPTY; any other source skips straight
                // to the editor. The first Invalid result raises the flag and stops, leaving the
                // editor and currentAction untouched.
                if (this.primaryState.value as CreateFrom == CreateFrom.EMPTY) {
                    val result = this.valueOrResult as ValidationResult
                    if (result is ValidationResult.Invalid) {
                        this.secondState.value = true
                        return
                    }
                    val result1 = this.stateOrResult as ValidationResult
                    if (result1 is ValidationResult.Invalid) {
                        this.secondState.value = true
                        return
                    }
                    val result2 = this.stateOrResult2 as ValidationResult
                    if (result2 is ValidationResult.Invalid) {
                        this.secondState.value = true
                        return
                    }
                }
                // If the workspace editor is not a ThemeExtensionEditor, nothing happens and
                // currentAction stays set.
                val workspace = this.workspaceOrState as ExtEditorWorkspace
                val editor = workspace.editor
                if (editor is ThemeExtensionEditor) {
                    val exclusions = editor.themes
                    // Dispatches on the enum ordinal, not the constant, so reordering CreateFrom's
                    // constants would change which branch runs.
                    val ordinal = (this.primaryState.value as CreateFrom).ordinal
                    val context = this.scopeOrContext as Context
                    when (ordinal) {
                        0 -> {
                            // The trimmed ID is compared exactly against existing theme IDs; for
                            // example "dark " is rejected when a theme "dark" exists, with a toast
                            // and no change.
                            if (exclusions.any {
                                    it.id == (this.thirdState.value as String).trim()
                                }) {
                                CursorUtil.showLongToast(context, "A theme with this ID already exists!")
                                return
                            }
                            // Authors come from the multi-line text with each line trimmed and
                            // blank lines dropped, so "Ann\n \n Bob " gives ["Ann", "Bob"]. By the
                            // argument order of the copy below, the new theme is a night theme,
                            // not borderless and not Material You aware.
                            val themeExtensionComponentEditor2 =
                                ThemeExtensionComponentEditor(
                                    (this.thirdState.value as String).trim(),
                                    (this.fourthState.value as String).trim(),
                                    (this.fifthState.value as String).lines().map {
                                        it.trim()
                                    }.filter {
                                        !it.isBlank()
                                    },
                                    true,
                                    false,
                                    false,
                                    ""
                                )
                            editor.themes.add(themeExtensionComponentEditor2)
                            // Cleared only on success; every early return above leaves the action
                            // open.
                            workspace.currentAction = null
                            return
                        }
                        1 -> {
                            // With no source component selected, the click does nothing.
                            val extensionComponentName = this.sixthState.value as ExtensionComponentName?
                            if (extensionComponentName == null) {
                                return
                            }
                            var extId: String
                            val componentId: String
                            // The source ID is kept if no existing theme uses it; otherwise the
                            // loop below tries suffixes from 1 upward. Example: source "ocean"
                            // with themes "ocean" and "ocean_1" gives "ocean_2".
                            if (exclusions.isEmpty() || !exclusions.any {
                                    it.id == extensionComponentName.componentId
                                }) {
                                componentId = extensionComponentName.componentId
                            } else {
                                val id = extensionComponentName.componentId
                                var i2 = 1
                                // first free "<id>_<n>" that no existing theme uses
                                while (true) {
                                    extId = "${id}_$i2"
                                    if (exclusions.isEmpty() || exclusions.none {
                                            it.id == extId
                                        }) {
                                        break
                                    }
                                    i2++
                                }
                                componentId = extId
                            }
                            // A source inside the extension being edited is copied from its
                            // in-workspace editor; any other source is read through ThemeManager
                            // below.
                            if (extensionComponentName.extensionId == this.sourceId) {
                                // Looked up by the source's original ID, not the new one; if it is
                                // gone, nothing is added.
                                val editor2 = exclusions.firstOrNull {
                                    it.id == extensionComponentName.componentId
                                }
                                if (editor2 == null) {
                                    return
                                }
                                val editor3 = editor2.label
                                // Label, authors and the three flags are copied as-is; only the ID
                                // differs from the source.
                                val themeExtensionComponentEditor3 =
                                    ThemeExtensionComponentEditor(
                                        componentId,
                                        editor3,
                                        editor2.authors,
                                        editor2.isNightTheme,
                                        editor2.isBorderless,
                                        editor2.isMaterialYouAware,
                                        ""
                                    )
                                val theme = editor2.stylesheetEditor
                                // The source's stylesheet editor is shared only long enough to
                                // build and save it, then set back to null so the copy keeps no
                                // reference to the source's editor.
                                themeExtensionComponentEditor3.stylesheetEditor = theme
                                if (theme != null) {
                                    val stylesheet = theme.build(false)
                                    val file = File(
                                        workspace.extDir,
                                        themeExtensionComponentEditor3.stylesheetPath()
                                    )
                                    // The parent directories are created first so writing to a
                                    // nested stylesheet path does not fail; the mkdirs result is
                                    // ignored.
                                    val parentFile = file.parentFile
                                    if (parentFile != null) {
                                        parentFile.mkdirs()
                                    }
                                    file.writeText(
                                        SnyggStylesheetJsonConfig.encodeToString(SnyggStylesheet.serializer(), stylesheet)
                                    )
                                    themeExtensionComponentEditor3.stylesheetEditor = null
                                } else {
                                    // Without a stylesheet editor, the source's saved stylesheet
                                    // file is copied instead, overwriting any file already at the
                                    // destination; a missing source file makes copyTo throw, and
                                    // the component is not added.
                                    val file2 = File(
                                        workspace.extDir,
                                        editor2.stylesheetPath()
                                    )
                                    val file3 = File(
                                        workspace.extDir,
                                        themeExtensionComponentEditor3.stylesheetPath()
                                    )
                                    val parentFile2 = file3.parentFile
                                    if (parentFile2 != null) {
                                        parentFile2.mkdirs()
                                    }
                                    file2.copyTo(file3, true)
                                }
                                // exclusions is editor.themes itself, so this adds the copy to the
                                // editor's theme list.
                                exclusions.add(themeExtensionComponentEditor3)
                                workspace.currentAction = null
                                return
                            }
                            // A missing index, a missing entry, or an entry that is not a
                            // ThemeExtensionComponentImpl each end the action silently.
                            val themeManager =
                                (this.lazyImpl.value as ThemeManager)._indexedThemeConfigs
                                    .value as Map<ExtensionComponentName, ThemeExtensionComponent>?
                            if (themeManager == null) return
                            val themeConfig =
                                themeManager[extensionComponentName] as ThemeExtensionComponent?
                            if (themeConfig == null) return
                            val themeExtensionComponentImpl = themeConfig as? ThemeExtensionComponentImpl
                            if (themeExtensionComponentImpl == null) return
                            // The editable copy takes the resolved ID and an emptied stylesheet
                            // path before stylesheetPath() is called below for the destination
                            // file.
                            val edit = themeExtensionComponentImpl.edit()
                            edit.id = componentId
                            edit.stylesheetPath = ""
                            // An unknown extension ID ends silently, but a null sourceRef on a
                            // found extension throws NullPointerException at the !! below.
                            val extensionById = ((this.controllerOrLazy as Lazy<*>).value as ExtensionManager)
                                .getExtensionById(extensionComponentName.extensionId)
                            if (extensionById == null) {
                                return
                            }

                            val result = extensionById.sourceRef
                            // The archive is read at the original component's stylesheet path,
                            // while the write below goes to the edited component's path.
                            val read = Metadata.readFileFromArchive_3tQ2Q1A(
                                context,
                                result!!,
                                themeConfig.stylesheetPath()
                            )
                            // a failed read yields no text
                            val str = read as? String
                            if (str == null) {
                                return
                            }
                            val file4 = File(
                                workspace.extDir,
                                edit.stylesheetPath()
                            )
                            val parentFile3 = file4.parentFile
                            if (parentFile3 != null) {
                                parentFile3.mkdirs()
                            }
                            // The text is written as read, unparsed, and the component is added
                            // only after the write succeeds.
                            file4.writeText(str)
                            exclusions.add(edit)
                            workspace.currentAction = null
                            return
                        }
                        else -> {
                            throw HttpException(0)
                        }
                    }
                }
            }
        }
    }
}
