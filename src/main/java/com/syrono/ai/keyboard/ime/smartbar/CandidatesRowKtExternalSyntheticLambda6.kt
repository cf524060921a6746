/*
 * Bundles five untyped slots and an integer selector into one no-argument callback: a constructor
 * fills the slots, and invoke casts them back according to classId and runs the matching action.
 * The secondary constructors reorder their arguments into slots and fix the selector to 1 to 4,
 * while other selectors come only through the primary constructor. Actions either change Compose
 * state directly, record an Analytics event, show a toast or navigate, or launch a suspend block
 * in the first slot's CoroutineScope and return without waiting for it. A slot whose value doesn't
 * fit the cast for its selector throws ClassCastException when invoked.
 */
package com.syrono.ai.keyboard.ime.smartbar

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import androidx.room.util.CursorUtil
import coil.util.DrawableUtils
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.ext.ExtensionImportScreenType
import com.syrono.ai.keyboard.app.home.ai_settings.closeBottomSheet
import com.syrono.ai.keyboard.app.home.theme.ThemeManagerScreenAction
import com.syrono.ai.keyboard.app.home.theme.`ThemeManagerScreenKt$ThemeManagerScreen$1$WhenMappings`
import com.syrono.ai.keyboard.app.home.theme.getThemeIdPref
import com.syrono.ai.keyboard.app.notes.`NoteEditorScreenKt$NoteEditorScreen$deleteNote$1`
import com.syrono.ai.keyboard.app.notes.`NotesScreenKt$NotesScreen$3$1$1$3$1$1$1`
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.app.tutorial_screen.`LaunchTutorialScreen2Kt$LaunchTutorialScreen2$goToNextPage$1`
import com.syrono.ai.keyboard.app.video_player.`VideoPlayerScreenKt$VideoPlayerScreen$2$1$1$1`
import com.syrono.ai.keyboard.ime.keyboard.KeyboardExtension
import com.syrono.ai.keyboard.ime.nlp.LanguagePackExtension
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import com.syrono.ai.keyboard.ime.theme.ThemeExtension
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponent
import com.syrono.ai.keyboard.lib.cache.CacheManager
import com.syrono.ai.keyboard.lib.compose.FlorisButtonBarScope
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import com.syrono.ai.keyboard.lib.ext.ExtensionComponentName
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.PlansManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shared holder for several captured lambdas; classId selects which body invoke runs.
class CandidatesRowKtExternalSyntheticLambda6(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val classId: Int,
) : Function0<Unit> {

    /**
     * Selector 4 puts the second state in first and the first state in second; invoke sets both to
     * 100, so the order makes no difference there.
     */
    constructor(
        state: MutableState<Int>,
        otherState: MutableState<Int>,
        function: (Int) -> Unit,
        function1: (Int) -> Unit,
        function2: (Boolean) -> Unit,
    ) : this(otherState, state, function, function1, function2, 4)

    /**
     * Selector 2 keeps navController, state, keyboardController, plansManager and
     * previewFieldController in slots one to five; context is not kept.
     */
    constructor(
        navController: NavHostController,
        context: Context,
        keyboardController: SoftwareKeyboardController,
        previewFieldController: PreviewFieldController,
        state: MutableState<Boolean>,
        plansManager: Lazy<PlansManager>,
    ) : this(navController, state, keyboardController, plansManager, previewFieldController, 2)

    /**
     * Selector 1 keeps type, state, context, extensionManager and navController in slots one to
     * five; scope is not kept.
     */
    constructor(
        scope: FlorisButtonBarScope,
        state: MutableState<Result<CacheManager.ImporterWorkspace>?>,
        type: ExtensionImportScreenType,
        extensionManager: Lazy<ExtensionManager>,
        context: Context,
        navController: NavHostController,
    ) : this(type, state, context, extensionManager, navController, 1)

    /**
     * Selector 3 keeps extensionId, state, component, action and prefs in slots one to five.
     */
    constructor(
        extensionId: String,
        component: ThemeExtensionComponent,
        action: ThemeManagerScreenAction?,
        state: MutableState<ExtensionComponentName?>,
        prefs: CachedPreferenceModel<*>,
    ) : this(extensionId, state, component, action, prefs, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Selectors of 10 and above, and negative ones, fall through to the else branch.
        when (classId) {
            // Runs the block on Dispatchers.IO; launch returns at once, so invoke doesn't wait for
            // it to finish.
            0 -> {
                (first as CoroutineScope).launch(
                    Dispatchers.IO,
                    block = `CandidatesRowKt$CandidatesRow$6$2$1$1`(
                        second as MutableState<*>,
                        third as SuggestionCandidate,
                        fourth as Lazy<*>,
                        fifth as Lazy<*>,
                        null,
                    ) as suspend CoroutineScope.() -> Unit,
                )
            }
            1 -> {
                val type = first as ExtensionImportScreenType
                // The state is read outside runCatching, so a null state (the !!) or a stored
                // failure (getOrThrow) escapes invoke instead of producing the failure toast.
                val workspace = ((second as MutableState<*>).value as Result<*>?)!!.getOrThrow() as CacheManager.ImporterWorkspace
                val extensionManager = fourth as Lazy<*>
                // Imports every file that was not skipped, keeping only extensions of the selected type
                val result = runCatching {
                    // The first import that throws ends the loop, so files after it are not
                    // imported, while imports already done stay in place.
                    for (info in workspace.inputFileInfos) {
                        // A nonzero skipReason marks a file that is left out of the import.
                        if (info.skipReason != 0) continue
                        val ext = info.ext
                        // Ordinal 0 imports any non-null extension, while ordinals 1 to 3 import
                        // only keyboard, theme or language-pack extensions and pass over the rest
                        // through as?.
                        when (type.ordinal) {
                            0 -> if (ext != null) (extensionManager.value as ExtensionManager).import_(ext)
                            1 -> (ext as? KeyboardExtension)?.let { (extensionManager.value as ExtensionManager).import_(it) }
                            2 -> (ext as? ThemeExtension)?.let { (extensionManager.value as ExtensionManager).import_(it) }
                            3 -> (ext as? LanguagePackExtension)?.let { (extensionManager.value as ExtensionManager).import_(it) }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                val context = third as Context
                // Only on success is the workspace closed and the screen popped; on failure
                // neither happens.
                if (result.isSuccess) {
                    workspace.close()
                    CursorUtil.showLongToast(context, R.string.ext__import__success)
                    (fifth as NavHostController).popBackStack()
                }
                // On success the error is null, so exactly one of the two toasts is shown per
                // invoke.
                val error = result.exceptionOrNull()
                if (error != null) {
                    // The failure toast fills error_message from the exception's localizedMessage,
                    // which can be null.
                    CursorUtil.showLongToast(context, R.string.ext__import__failure, "error_message" to error.localizedMessage)
                }
            }
            2 -> {
                Analytics.track("subscription_clicked_from_custom_tone", null)
                // The sheet is closed before the plan screen is opened with the custom_tone
                // source.
                closeBottomSheet(third as SoftwareKeyboardController, fifth as PreviewFieldController, second as MutableState<Boolean>)
                ((fourth as Lazy<*>).value as PlansManager).selectPlanNavigation(first as NavHostController, "custom_tone", true)
            }
            3 -> {
                val componentId = (third as ThemeExtensionComponent).id
                // The name pairs the extension id from slot one with the component's own id.
                val componentName = ExtensionComponentName(first as String, componentId)
                val action = fourth as ThemeManagerScreenAction?
                // Branches 1 and 2 store the theme preference, branch 3 only updates the state
                val branch = if (action == null) -1 else `ThemeManagerScreenKt$ThemeManagerScreen$1$WhenMappings`.`$EnumSwitchMapping$0`[action.ordinal]
                // A null action maps to -1: it is neither 1 nor 2, then not 3, so it ends in
                // NoWhenBranchMatchedException.
                if (branch != 1 && branch != 2) {
                    if (branch != 3) throw NoWhenBranchMatchedException()
                    (second as MutableState<ExtensionComponentName?>).value = componentName
                } else {
                    // action!! cannot fail here, because a null action yields -1 and never reaches
                    // this branch.
                    getThemeIdPref(action!!, fifth as CachedPreferenceModel<*>).set(componentName, true)
                }
            }
            4 -> {
                // Both states are reset to 100 and 100 is passed to both number callbacks, then
                // false goes to the boolean callback.
                Analytics.track("theme_layout_settings_submitted", mapOf("type" to "reset_to_default"))
                (second as MutableState<Int>).value = 100
                (first as MutableState<Int>).value = 100
                (third as (Int) -> Unit)(100)
                (fourth as (Int) -> Unit)(100)
                (fifth as (Boolean) -> Unit)(false)
            }
            5 -> {
                val noteState = second as MutableState<Note?>
                // Deletion is launched only when a note is loaded, on the scope's own dispatcher;
                // the flag in slot five is cleared either way, right after launch returns and
                // without waiting for the deletion.
                if (noteState.value != null) {
                    (first as CoroutineScope).launch(
                        block = `NoteEditorScreenKt$NoteEditorScreen$deleteNote$1`(
                            noteState,
                            third as NavHostController,
                            fourth as Lazy<*>,
                            null,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
                }
                (fifth as MutableState<Boolean>).value = false
            }
            // Passes three states and the Lazy to the block, which runs on the scope's own
            // dispatcher.
            6 -> {
                (first as CoroutineScope).launch(
                    block = `NotesScreenKt$NotesScreen$3$1$1$3$1$1$1`(
                        second as MutableState<*>,
                        third as MutableState<*>,
                        fourth as Lazy<*>,
                        fifth as MutableState<*>,
                        null,
                    ) as suspend CoroutineScope.() -> Unit,
                )
            }
            7 -> {
                val confirmation = second as MutableState<*>
                // The comparison uses equals on Any?, so a non-String state value never matches;
                // for example, first "abc" and typed "abc" record the completed event and hand
                // slot four's current state value to the callback.
                if ((first as String) == confirmation.value) {
                    Analytics.track("delete_account_clicked_completed", mapOf("value" to confirmation.value))
                    (third as (Any?) -> Unit)((fourth as MutableState<*>).value)
                } else {
                    Analytics.track("delete_account_clicked_failed", null)
                    val context = fifth as Context
                    // A mismatch only shows a short toast with the value_does_not_match text; no
                    // state changes.
                    Toast.makeText(context, context.getString(R.string.value_does_not_match), Toast.LENGTH_SHORT).show()
                }
            }
            8 -> {
                val entity = first as PromptEntity
                // Records the chosen prompt's id, name and category, then copies its name and
                // prompt text into the edit states, selects it and clears the flag in slot five.
                Analytics.track(
                    "selected_ai_library_prompt",
                    mapOf(
                        "prompt_id" to entity.id,
                        "prompt_name" to entity.name,
                        "prompt_category" to entity.category,
                    ),
                )
                (third as MutableState<String>).value = entity.name
                (fourth as MutableState<String>).value = entity.prompt
                (second as MutableState<PromptEntity?>).value = entity
                (fifth as MutableState<Boolean>).value = false
            }
            // Runs the next-page block on Dispatchers.IO and returns without waiting for it.
            9 -> {
                (first as CoroutineScope).launch(
                    Dispatchers.IO,
                    block = `LaunchTutorialScreen2Kt$LaunchTutorialScreen2$goToNextPage$1`(
                        second as Context,
                        third as CachedPreferenceModel<*>,
                        fourth as Lazy<*>,
                        fifth as NavHostController,
                        null,
                    ) as suspend CoroutineScope.() -> Unit,
                )
            }
            else -> {
                // Launches only while the shared flag is set and clears it right after launch
                // returns, so later invokes do nothing until the flag is set again.
                if (DrawableUtils.cameFromAccessibilitySettings) {
                    (first as CoroutineScope).launch(
                        Dispatchers.Default,
                        block = `VideoPlayerScreenKt$VideoPlayerScreen$2$1$1$1`(
                            third as Context,
                            second as MutableState<*>,
                            fifth as NavHostController,
                            fourth as String,
                            null,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
                    DrawableUtils.cameFromAccessibilitySettings = false
                }
            }
        }
    }
}
