/*
 * Packs thirteen parameterless UI callbacks into one Function0 whose invoke picks a private
 * handler by classId and returns Unit. Each of the twelve constructors fixes classId, except the
 * one that takes it as an argument, and stores its captured objects in the six untyped slots state
 * and second through sixth, in a slot order that differs from constructor to constructor. Each
 * handler casts those slots back to the types its constructor stored, then mutates Compose state,
 * launches a coroutine in a captured scope, or calls an Android service. Changing a constructor's
 * slot layout means changing the matching handler's casts, because a mismatch fails only when
 * invoke runs, with a ClassCastException.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import androidx.room.util.CursorUtil
import androidx.transition.ViewUtilsApi19
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.dictionary.BottomSheetType
import com.syrono.ai.keyboard.app.dictionary.DictionaryBackupCardAction
import com.syrono.ai.keyboard.app.home.advanced.Backup
import com.syrono.ai.keyboard.app.home.advanced.prepareBackupWorkspace
import com.syrono.ai.keyboard.app.home.frontend.OnBoardingKeyboardSettingsScreenAction
import com.syrono.ai.keyboard.app.home.localization.LocalizationScreenAction
import com.syrono.ai.keyboard.app.home.localization.SelectComponentName
import com.syrono.ai.keyboard.app.home.localization.SelectLocale
import com.syrono.ai.keyboard.app.home.localization.SelectNlpProviderId
import com.syrono.ai.keyboard.app.home.localization.SubtypeEditorState
import com.syrono.ai.keyboard.app.home.theme.SnyggEmptyPropertyInfoForAdding
import com.syrono.ai.keyboard.app.home.theme.isPropertyValueValid
import com.syrono.ai.keyboard.app.profile.ProfileScreenShowInAppRatingBottomSheetAction
import com.syrono.ai.keyboard.app.video_player.VideoPlayerScreenAction
import com.syrono.ai.keyboard.ime.core.Subtype
import com.syrono.ai.keyboard.ime.core.SubtypeLayoutMap
import com.syrono.ai.keyboard.ime.core.SubtypeManager
import com.syrono.ai.keyboard.ime.core.SubtypeNlpProviderMap
import com.syrono.ai.keyboard.ime.voice_input.VoiceInputViewmodel
import com.syrono.ai.keyboard.lib.SyroNoLocale
import com.syrono.ai.keyboard.lib.ValidationResult
import com.syrono.ai.keyboard.lib.cache.CacheManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import com.syrono.ai.keyboard.lib.ext.ExtensionComponentName
import com.syrono.ai.keyboard.lib.io.FileRegistry
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.material.ui.JetPrefColorPickerStateImpl
import dev.patrickgold.jetpref.material.ui.toHsv
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared click handler for several screens; [classId] selects which action runs
 * and how the captured values are interpreted.
 */
@Suppress("UNCHECKED_CAST")
class PromptScreenExternalSyntheticLambda2 : Function0<Any> {
    /**
     * Values 0 to 11 map to named handlers in invoke; any other value, including 12, runs
     * startVoiceInput.
     */
    val classId: Int
    /**
     * Every constructor casts its MutableState argument unchecked to MutableState<Any?>, so a
     * write of the wrong type is not caught here but only when a later reader casts the value.
     */
    val state: MutableState<Any?>
    /**
     * second through sixth hold differently typed values for each classId; the constructor that
     * set classId decides what each slot contains.
     */
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(context: Context, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>) {
        // classId 9 (toggleCodeRecording): state is the recording flag, second and third are the
        // two conditions, fourth the Context, fifth the last shown Toast, and sixth is cleared
        // when recording starts.
        classId = 9
        fourth = context
        state = mutableState as MutableState<Any?>
        second = mutableState2
        third = mutableState3
        fifth = mutableState4
        sixth = mutableState5
    }

    /**
     * classId 4 (handleOnBoardingSwipeEnd): state is the drag-active flag, second the drag start
     * time in milliseconds, third the drag distance, fourth the state passed to the screen action,
     * and sixth is reset to false.
     */
    constructor(mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, coroutineScope: CoroutineScope) {
        classId = 4
        fifth = coroutineScope
        state = mutableState as MutableState<Any?>
        second = mutableState2
        third = mutableState3
        fourth = mutableState4
        sixth = mutableState5
    }

    /**
     * classId 5 (handleLocalizationSwipeEnd) uses the same swipe rule with primitive states: the
     * float drag distance goes to sixth and the long start time to fourth.
     */
    constructor(mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, floatState: MutableFloatState, longState: MutableLongState, coroutineScope: CoroutineScope) {
        classId = 5
        fifth = coroutineScope
        state = mutableState as MutableState<Any?>
        fourth = longState
        sixth = floatState
        second = mutableState2
        third = mutableState3
    }

    /**
     * classId 0 and 1 can be set only through this constructor, since no other constructor assigns
     * them; the caller must place the values in the slots that copyResultToClipboard or
     * showAddWordSheet expect.
     */
    constructor(mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, value4: Any?, value5: Any?, value6: Any?, id: Int) {
        classId = id
        state = mutableState as MutableState<Any?>
        second = mutableState2
        third = mutableState3
        fourth = value4
        fifth = value5
        sixth = value6
    }

    /**
     * classId 6 (saveSubtype): a null l means a new subtype is being added, and a non-null l means
     * an existing one is being edited.
     */
    constructor(mutableState: MutableState<*>, mutableState2: MutableState<*>, navController: NavHostController, subtypeEditorState: SubtypeEditorState, l: Long?, lazy: Lazy<*>) {
        classId = 6
        third = subtypeEditorState
        fourth = l
        fifth = navController
        sixth = lazy
        state = mutableState as MutableState<Any?>
        second = mutableState2
    }

    /**
     * classId 12 (startVoiceInput): the two int states are counters that are zeroed before
     * listening starts.
     */
    constructor(voiceInputViewmodel: VoiceInputViewmodel, context: Context, mutableState: MutableState<*>, mutableState2: MutableState<*>, intState: MutableIntState, intState2: MutableIntState) {
        classId = 12
        third = voiceInputViewmodel
        fourth = context
        state = mutableState as MutableState<Any?>
        second = mutableState2
        fifth = intState
        sixth = intState2
    }

    /**
     * classId 8 (applyColorValue): state receives the invalid flag, second holds the text input,
     * and the callback and picker state receive the parsed color.
     */
    constructor(validationResult: ValidationResult, function1: (SnyggValue) -> Unit, jetPrefColorPickerStateImpl: JetPrefColorPickerStateImpl, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>) {
        classId = 8
        fourth = validationResult
        fifth = function1
        sixth = jetPrefColorPickerStateImpl
        state = mutableState as MutableState<Any?>
        second = mutableState2
        third = mutableState3
    }

    /**
     * classId 3 (exportBackup): the ObjectRef caches the prepared backup workspace between clicks,
     * and state holds the chosen Backup.Destination.
     */
    constructor(florisScreenScopeImpl: FlorisScreenScopeImpl, objectRef: Ref.ObjectRef<*>, managedActivityResultLauncher: ManagedActivityResultLauncher<String, *>, context: Context, filesSelector: Backup.FilesSelector, lazy: Lazy<*>, mutableState: MutableState<*>) {
        classId = 3
        second = objectRef
        third = managedActivityResultLauncher
        fourth = context
        fifth = filesSelector
        sixth = lazy
        state = mutableState as MutableState<Any?>
    }

    /**
     * classId 7 (confirmEditProperty): state holds the property name, second the value state, and
     * fourth the apply callback, whose Boolean result decides whether third is set.
     */
    constructor(function2: (String, SnyggValue) -> Boolean, validationResult: ValidationResult, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>) {
        classId = 7
        fourth = function2
        fifth = validationResult
        state = mutableState as MutableState<Any?>
        second = mutableState2
        third = mutableState3
        sixth = mutableState4
    }

    /**
     * classId 2 (launchDictionaryBackup): all four states, the lazy value and the scope itself are
     * passed on to DictionaryBackupCardAction.
     */
    constructor(coroutineScope: CoroutineScope, lazy: Lazy<*>, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>) {
        classId = 2
        fifth = coroutineScope
        sixth = lazy
        state = mutableState as MutableState<Any?>
        second = mutableState2
        third = mutableState3
        fourth = mutableState4
    }

    /**
     * classId 10 (rateUs): the BooleanRef, the two states, the sheet state and the lazy value are
     * handed to the rating bottom-sheet action.
     */
    constructor(coroutineScope: CoroutineScope, booleanRef: Ref.BooleanRef, mutableState: MutableState<*>, mutableState2: MutableState<*>, sheetState: SheetState, lazy: Lazy<*>) {
        classId = 10
        fifth = coroutineScope
        third = booleanRef
        state = mutableState as MutableState<Any?>
        second = mutableState2
        fourth = sheetState
        sixth = lazy
    }

    /**
     * classId 11 (handleVideoPlayerAction): unlike the other constructors, this one stores the
     * scope in second rather than fifth.
     */
    constructor(coroutineScope: CoroutineScope, mutableState: MutableState<*>, intRef: Ref.IntRef, lazy: Lazy<*>, cachedPreferenceModel: CachedPreferenceModel<*>, context: Context) {
        classId = 11
        second = coroutineScope
        state = mutableState as MutableState<Any?>
        third = intRef
        sixth = lazy
        fifth = cachedPreferenceModel
        fourth = context
    }

    /**
     * Raises the in-app rating score, tracks the copy event, copies the text of state to the
     * clipboard, shows a toast, then launches PromptScreenBottomButtonContainerAction with state
     * on the IO dispatcher.
     */
    private fun copyResultToClipboard(): Any {
        ((sixth as Lazy<*>).value as InAppRatingManager).updateScore(5, true)
        // When no prompt is selected, the PromptEntity is null and the id, name and category are
        // sent to analytics as empty strings.
        val promptState = second as MutableState<*>
        Analytics.track(
            "ai_task_copy_to_clipboard",
            mapOf(
                "content" to (state.value as TextFieldValue).annotatedString.text,
                "prompt_id" to ((promptState.value as PromptEntity?)?.id ?: ""),
                "prompt_name" to ((promptState.value as PromptEntity?)?.name ?: ""),
                "prompt_language" to (third as MutableState<*>).value,
                "prompt_category" to ((promptState.value as PromptEntity?)?.category ?: ""),
            ),
        )
        // The text is read again after tracking, so the clipboard receives the current value of
        // state.
        val text = (state.value as TextFieldValue).annotatedString.text
        val context = fourth as Context
        // getSystemService returns an untyped service; the cast to ClipboardManager throws if
        // something else is returned.
        val systemService = context.getSystemService("clipboard") as ClipboardManager
        systemService.setPrimaryClip(ClipData.newPlainText("text", text))
        // The toast is shown before the background action is launched, so it does not wait for
        // that work.
        Toast.makeText(context, context.getString(R.string.copied_to_clipboard), 1).show()
        (fifth as CoroutineScope).launch(Dispatchers.IO, block = PromptScreenBottomButtonContainerAction(state, null))
        return Unit
    }

    /**
     * Opens the add-word sheet: it sets the sheet type, clears both text fields to an empty
     * TextFieldValue, nulls fourth and sets fifth and sixth to true.
     */
    private fun showAddWordSheet(): Any {
        state.value = BottomSheetType.ADD_WORD
        (second as MutableState<Any?>).value = TextFieldValue("")
        (third as MutableState<Any?>).value = TextFieldValue("")
        (fourth as MutableState<Any?>).value = null
        (fifth as MutableState<Any?>).value = true
        // The analytics event is sent after fifth is set and before sixth is set, with a fixed
        // source value.
        Analytics.track("dictionary_add_word_clicked", mapOf("source" to "dictionary_screen"))
        (sixth as MutableState<Any?>).value = true
        return Unit
    }

    private fun launchDictionaryBackup(): Any {
        // The same scope that launches the action is also passed into it, so the action can start
        // further coroutines.
        val coroutineScope = fifth as CoroutineScope
        coroutineScope.launch(
            block = DictionaryBackupCardAction(
                state,
                second as MutableState<*>,
                third as MutableState<*>,
                fourth as MutableState<*>,
                sixth as Lazy<*>,
                null,
                coroutineScope,
            ),
        )
        return Unit
    }

    /**
     * Exports a backup to the destination chosen in state. The workspace in objectRef is prepared
     * only when it is missing or its directory no longer exists; otherwise it is reused. Any
     * Throwable from preparing, launching or sharing shows a long failure toast with the message
     * and clears objectRef, so the next click rebuilds the workspace.
     */
    private fun exportBackup(): Any {
        val objectRef = second as Ref.ObjectRef<CacheManager.BackupAndRestoreWorkspace?>
        val launcher = third as ManagedActivityResultLauncher<String, *>
        val context = fourth as Context
        val filesSelector = fifth as Backup.FilesSelector
        val lazy = sixth as Lazy<*>
        try {
            val workspace = objectRef.element
            // Example: after one export the workspace is cached; if its directory has since been
            // deleted, exists() returns false and the workspace is prepared again.
            if (workspace == null || !workspace.dir.exists()) {
                prepareBackupWorkspace(filesSelector, context, objectRef, lazy)
            }
            // Ordinal 0 hands the zip file name to the launcher, and ordinal 1 shares the file;
            // any other ordinal throws NoWhenBranchMatchedException, which the catch below turns
            // into the failure toast.
            val ordinal = (state.value as Backup.Destination).ordinal
            if (ordinal == 0) {
                // The !! relies on prepareBackupWorkspace having set element; if it did not, the
                // resulting NullPointerException is reported by the catch below.
                val name = objectRef.element!!.zipFile.name
                launcher.launch(name)
            } else {
                if (ordinal != 1) {
                    throw NoWhenBranchMatchedException()
                }
                val file = objectRef.element!!.zipFile
                val authority = "com.syrono.ai.keyboard.provider.file"
                // FileProvider turns the file into a content URI; the authority string must match
                // a provider declared in the manifest, or getUriForFile throws.
                val uri = FileProvider.getUriForFile(context, authority, file)
                val intentBuilder = ShareCompat.IntentBuilder(context)
                intentBuilder.setStream(uri)
                intentBuilder.setType(FileRegistry.BackupArchive.mediaType)
                val intent = intentBuilder.createChooserIntent().addFlags(1)
                context.startActivity(intent)
            }
        } catch (e: Throwable) {
            CursorUtil.showLongToast(context, R.string.backup_and_restore__back_up__failure, "error_message" to e.message)
            // Clearing the cached workspace forces a fresh preparation on the next attempt instead
            // of reusing a possibly broken one.
            objectRef.element = null
        }
        return Unit
    }

    /**
     * On swipe end, while the drag is active, it computes velocity as 1000 × distance / elapsed
     * ms. Example: 80 units in 100 ms gives 800, which passes because 80 > 50 and 800 > 500; 80
     * units in 200 ms gives 400, which does not pass; 160 units passes at any speed. When elapsed
     * is 0 the velocity is 0, so only the distance rule can pass.
     */
    private fun handleOnBoardingSwipeEnd(): Any {
        val dragState = third as MutableState<Any?>
        if (state.value as Boolean) {
            // second holds the drag start time as a millisecond timestamp comparable with
            // System.currentTimeMillis.
            val elapsed = System.currentTimeMillis() - ((second as MutableState<*>).value as Number).toLong()
            val velocity = if (elapsed > 0) 1000 * ((dragState.value as Number).toFloat() / elapsed) else 0.0f
            // Dragged far enough, or a shorter drag that was fast enough
            if ((dragState.value as Number).toFloat() > 150.0f || ((dragState.value as Number).toFloat() > 50.0f && velocity > 500.0f)) {
                (fifth as CoroutineScope).launch(block = OnBoardingKeyboardSettingsScreenAction(fourth as MutableState<*>, null))
            }
        }
        (sixth as MutableState<Any?>).value = false
        // The flag reset and the distance reset happen whether or not the action fired, so the
        // next drag starts from zero.
        dragState.value = 0.0f
        return Unit
    }

    /**
     * Applies the same threshold rule as handleOnBoardingSwipeEnd, reading primitive float and
     * long states and launching LocalizationScreenAction with second.
     */
    private fun handleLocalizationSwipeEnd(): Any {
        val dragState = sixth as MutableFloatState
        if (state.value as Boolean) {
            val elapsed = System.currentTimeMillis() - (fourth as MutableLongState).longValue
            val velocity = if (elapsed > 0) 1000 * (dragState.floatValue / elapsed) else 0.0f
            // Dragged far enough, or a shorter drag that was fast enough
            if (dragState.floatValue > 150.0f || (dragState.floatValue > 50.0f && velocity > 500.0f)) {
                (fifth as CoroutineScope).launch(block = LocalizationScreenAction(second as MutableState<*>, null))
            }
        }
        (third as MutableState<Any?>).value = false
        dragState.floatValue = 0.0f
        return Unit
    }

    /**
     * Validates that no editor field still holds a placeholder selection, builds a Subtype, and
     * either replaces the subtype with the same id (when editing) or adds it (when new), then pops
     * the back stack. The placeholder checks and casts run inside runCatching, so any failure
     * shows the fields-missing error instead of crashing.
     */
    private fun saveSubtype(): Any {
        val editorState = third as SubtypeEditorState
        val result = runCatching {
            // The first placeholder found throws; every check throws the same message, so the
            // caller sees only the generic error and not which field is missing.
            if (editorState.primaryLocale.value == SelectLocale) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.nlpProviders.value as SubtypeNlpProviderMap).spelling == SelectNlpProviderId) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.nlpProviders.value as SubtypeNlpProviderMap).suggestion == SelectNlpProviderId) {
                throw IllegalStateException("Check failed.".toString())
            }
            if (editorState.composer.value == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if (editorState.currencySet.value == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if (editorState.punctuationRule.value == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if (editorState.popupMapping.value == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.layoutMap.value as SubtypeLayoutMap).characters == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.layoutMap.value as SubtypeLayoutMap).symbols == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.layoutMap.value as SubtypeLayoutMap).symbols2 == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.layoutMap.value as SubtypeLayoutMap).numeric == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.layoutMap.value as SubtypeLayoutMap).numericAdvanced == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.layoutMap.value as SubtypeLayoutMap).numericRow == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.layoutMap.value as SubtypeLayoutMap).phone == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            if ((editorState.layoutMap.value as SubtypeLayoutMap).phone2 == SelectComponentName) {
                throw IllegalStateException("Check failed.".toString())
            }
            // The id comes from the editor state, and is the id used to find the entry to replace
            // when editing.
            Subtype(
                (editorState.id.value as Number).toLong(),
                editorState.primaryLocale.value as SyroNoLocale,
                editorState.secondaryLocales.value as List<SyroNoLocale>,
                editorState.nlpProviders.value as SubtypeNlpProviderMap,
                editorState.composer.value as ExtensionComponentName,
                editorState.currencySet.value as ExtensionComponentName,
                editorState.punctuationRule.value as ExtensionComponentName,
                editorState.popupMapping.value as ExtensionComponentName,
                editorState.layoutMap.value as SubtypeLayoutMap,
            )
        }
        // isSuccess and exceptionOrNull are mutually exclusive, so exactly one of the two blocks
        // below runs.
        if (result.isSuccess) {
            val newSubtype = result.getOrThrow()
            // fourth is the editing id; null takes the add path below.
            val l = fourth as Long?
            val lazy = sixth as Lazy<*>
            if (l != null) {
                val subtypeManager = lazy.value as SubtypeManager
                val oldList = subtypeManager.subtypesFlow.value as List<Subtype>
                val index = oldList.indexOfFirst { it.id == newSubtype.id }
                // indexOfFirst returns -1 when the id is absent; nothing is persisted then, yet
                // the back stack is still popped.
                if (!(index < 0 || index >= oldList.size)) {
                    // mapIndexed keeps the list order and swaps only the matching entry.
                    subtypeManager.persistNewSubtypeList(oldList.mapIndexed { i, subtype -> if (i == index) newSubtype else subtype })
                }
            } else if (!(lazy.value as SubtypeManager).addSubtype(newSubtype)) {
                // state is reused here to hold a string resource id for the error, and returning
                // early keeps the screen open.
                state.value = R.string.settings__localization__subtype_error_already_exists
                return Unit
            }
            (fifth as NavHostController).popBackStack()
        }
        if (result.exceptionOrNull() != null) {
            (second as MutableState<Any?>).value = true
            state.value = R.string.settings__localization__subtype_error_fields_no_value
        }
        return Unit
    }

    /**
     * Applies the edited property only when validation passed, the name is not the empty
     * placeholder name, and the value passes isPropertyValueValid; if the callback returns false
     * it sets third. Every other case sets sixth instead.
     */
    private fun confirmEditProperty(): Any {
        val validationResult = fifth as ValidationResult
        if (validationResult is ValidationResult.Valid && state.value as String != SnyggEmptyPropertyInfoForAdding.name) {
            val valueState = second as MutableState<*>
            if (isPropertyValueValid(valueState)) {
                val name = state.value as String
                val value = valueState.value as SnyggValue
                if (!(fourth as (String, SnyggValue) -> Boolean)(name, value)) {
                    (third as MutableState<Any?>).value = true
                }
                // The early return keeps sixth untouched once the callback has been called.
                return Unit
            }
        }
        (sixth as MutableState<Any?>).value = true
        return Unit
    }

    /**
     * When validation is Invalid it only sets state to true. Otherwise it parses the trimmed text
     * as a solid color, passes it to the callback, copies its HSV components into the color picker
     * and clears third.
     */
    private fun applyColorValue(): Any {
        if ((fourth as ValidationResult) is ValidationResult.Invalid) {
            state.value = true
        } else {
            val trimmed = ((second as MutableState<*>).value as String).trim()
            // getOrThrow is not caught here, so a string that fails deserialize throws out of
            // invoke.
            val snyggValue = SnyggSolidColorValue.deserialize(trimmed).getOrThrow()
            (fifth as (SnyggValue) -> Unit).invoke(snyggValue)
            // The cast is what allows the color to be read for the picker after the callback.
            val value = snyggValue as SnyggSolidColorValue
            val colorPickerState = sixth as JetPrefColorPickerStateImpl
            val hsvColor = value.color.toHsv()
            colorPickerState.hue = hsvColor.hue
            colorPickerState.saturation = hsvColor.saturation
            colorPickerState.value = hsvColor.value
            colorPickerState.alpha = hsvColor.alpha
            (third as MutableState<Any?>).value = false
        }
        return Unit
    }

    /**
     * Turns recording off if it is on; turns it on only when both second and third are true,
     * clearing sixth first. Otherwise it shows a toast naming the app and opens the input method
     * picker.
     */
    private fun toggleCodeRecording(): Any {
        if (state.value as Boolean) {
            state.value = false
        } else if ((second as MutableState<*>).value as Boolean && (third as MutableState<*>).value as Boolean) {
            (sixth as MutableState<Any?>).value = false
            state.value = true
        } else {
            val toastState = fifth as MutableState<Any?>
            // The previous toast is kept in fifth and cancelled, so repeated taps replace the
            // message instead of queuing several.
            val it = toastState.value as Toast?
            if (it != null) {
                it.cancel()
            }
            val context = fourth as Context
            val appName = context.resources.getString(R.string.floris_app_name)
            val newToast = CursorUtil.showShortToast(context, R.string.settings__theme_editor__code_recording_requires_default_ime_floris, "app_name" to appName)
            toastState.value = newToast
            // systemServiceOrNull can yield null; the picker is then skipped but the toast is
            // still shown.
            val inputMethodManager = ViewUtilsApi19.systemServiceOrNull(context, InputMethodManager::class) as InputMethodManager?
            if (inputMethodManager != null) {
                inputMethodManager.showInputMethodPicker()
            }
        }
        return Unit
    }

    /**
     * Tracks the tap, then launches ProfileScreenShowInAppRatingBottomSheetAction with the
     * captured ref, states, sheet state and lazy value.
     */
    private fun rateUs(): Any {
        Analytics.track("clicked_rate_us", null)
        (fifth as CoroutineScope).launch(
            block = ProfileScreenShowInAppRatingBottomSheetAction(
                third as Ref.BooleanRef,
                state,
                second as MutableState<*>,
                fourth as SheetState,
                sixth as Lazy<*>,
                null,
            ),
        )
        return Unit
    }

    private fun handleVideoPlayerAction(): Any {
        // state works as a busy flag: it is set before the launch and also passed to
        // VideoPlayerScreenAction, so repeated taps do nothing while it stays true.
        if (!(state.value as Boolean)) {
            state.value = true
            (second as CoroutineScope).launch(
                block = VideoPlayerScreenAction(
                    third as Ref.IntRef,
                    sixth as Lazy<*>,
                    fifth as CachedPreferenceModel<*>,
                    fourth as Context,
                    state,
                    null,
                ),
            )
        }
        return Unit
    }

    /**
     * Resets the two flags and both counters to 0 before startListening, so the listening session
     * starts from cleared state.
     */
    private fun startVoiceInput(): Any {
        state.value = false
        (second as MutableState<Any?>).value = true
        (fifth as MutableIntState).intValue = 0
        (sixth as MutableIntState).intValue = 0
        (third as VoiceInputViewmodel).startListening(fourth as Context)
        return Unit
    }

    override fun invoke(): Any {
        // The else branch catches classId 12 and any unknown id, so an unexpected value runs
        // startVoiceInput rather than failing.
        return when (classId) {
            0 -> copyResultToClipboard()
            1 -> showAddWordSheet()
            2 -> launchDictionaryBackup()
            3 -> exportBackup()
            4 -> handleOnBoardingSwipeEnd()
            5 -> handleLocalizationSwipeEnd()
            6 -> saveSubtype()
            7 -> confirmEditProperty()
            8 -> applyColorValue()
            9 -> toggleCodeRecording()
            10 -> rateUs()
            11 -> handleVideoPlayerAction()
            else -> startVoiceInput()
        }
    }
}
