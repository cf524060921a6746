/*
 * Packs many unrelated click handlers into one zero-argument function object. Each secondary
 * constructor stores its arguments in the same seven untyped fields, and invoke() casts them back
 * according to the tag. Most constructors fix the tag; the one taking promptType is the only way
 * to reach tag 1 and the fallback branch. Field names fit the first handler only, so each case's
 * casts must follow its own constructor's argument order. State flags are set synchronously before
 * any coroutine is launched.
 */
package app.keyboard.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R
import app.keyboard.aitask.ShowCopiedFeedback
import app.keyboard.analytics.Analytics
import app.keyboard.analytics.PromptNames
import app.keyboard.common.StateCallback
import app.keyboard.dialogs.SelectionCallback
import app.keyboard.ime.KeyboardController
import app.keyboard.languages.LanguageDialogState
import app.keyboard.languages.LanguageItem
import app.keyboard.languages.baseLocale
import app.keyboard.locale.AppLocale
import app.keyboard.prompts.PromptActions
import app.keyboard.state.LaunchFlags
import app.subtype.SubtypeManager
import app.keyboard.tasks.OpenPendingTask
import app.keyboard.tasks.ProcessPendingTask
import app.keyboard.themedata.ThemeConfig
import app.keyboard.themedata.ThemeEditorState
import app.keyboard.themes.SyncThemeStore
import app.keyboard.themes.ThemeStore
import app.keyboard.themes.applyThemeSelection
import app.keyboard.themes.collectThemeColors
import app.keyboard.themes.requestImage
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// ClickAction holds the click handlers of several screens; promptType selects
// which handler runs and how the captured values are read.
@Suppress("UNCHECKED_CAST")
class ClickAction private constructor(
    val promptType: Int,
    val scope: Any,
    val inputState: Any,
    val isLoading: Any,
    val latinViewModel: Any,
    val currentLanguage: Any,
    val navController: Any,
    val dialogState: Any
) : () -> Unit {

    /**
     * Tag 0: invoke() expects a Lazy, a NavController, four MutableStates and a CoroutineScope
     * here.
     */
    constructor(
        latinViewModel: Lazy<*>,
        navController: NavController,
        inputState: MutableState<*>,
        isLoading: MutableState<*>,
        currentLanguage: MutableState<*>,
        dialogState: MutableState<*>,
        scope: CoroutineScope
    ) : this(0, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    /**
     * Tag 2: scope carries the PromptActions, latinViewModel a one-argument function passed on to
     * SelectionCallback, and navController a MutableState rather than a NavController.
     */
    constructor(
        scope: PromptActions,
        inputState: MutableState<*>,
        isLoading: MutableState<*>,
        currentLanguage: MutableState<*>,
        dialogState: MutableState<*>,
        latinViewModel: Function1<*, *>,
        navController: MutableState<*>
    ) : this(2, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    /**
     * Tag 3: scope carries the source string, dialogState the editor state, and latinViewModel the
     * theme config whose colors are collected.
     */
    constructor(
        inputState: MutableState<*>,
        navController: NavController,
        scope: String,
        dialogState: ThemeEditorState,
        isLoading: MutableState<*>,
        latinViewModel: ThemeConfig,
        currentLanguage: MutableState<*>
    ) : this(3, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    /**
     * Tag 4: scope is the Context and both launchers go to requestImage; inputState is an Int
     * counter and isLoading is read as a nullable string.
     */
    constructor(
        inputState: MutableState<*>,
        isLoading: MutableState<*>,
        scope: Context,
        latinViewModel: ManagedActivityResultLauncher<*, *>,
        navController: ManagedActivityResultLauncher<*, *>,
        currentLanguage: MutableState<*>,
        dialogState: MutableState<*>
    ) : this(4, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    /**
     * Tag 6: dialogState and navController both hold Contexts; the first shows the toast and
     * reaches the clipboard, and the second resolves the message string.
     */
    constructor(
        inputState: MutableState<*>,
        isLoading: MutableState<*>,
        currentLanguage: MutableState<*>,
        dialogState: Context,
        navController: Context,
        scope: CoroutineScope,
        latinViewModel: Lazy<*>
    ) : this(6, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    /**
     * Tag 7: every field is a MutableState, including scope, which here is a flag lowered on undo.
     */
    constructor(
        inputState: MutableState<*>,
        isLoading: MutableState<*>,
        currentLanguage: MutableState<*>,
        dialogState: MutableState<*>,
        scope: MutableState<*>,
        latinViewModel: MutableState<*>,
        navController: MutableState<*>
    ) : this(7, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    /**
     * Takes the tag as an argument, with isLoading typed as a Context; tag 1 and the fallback
     * branch are reachable only through here.
     */
    constructor(
        scope: Any,
        inputState: Any,
        isLoading: Context,
        currentLanguage: Any,
        dialogState: Any,
        navController: Any,
        latinViewModel: Any,
        promptType: Int
    ) : this(promptType, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    /**
     * Tag 5: Contexts sit in currentLanguage and navController, and isLoading is passed on to
     * SyncThemeStore.
     */
    constructor(
        scope: CoroutineScope,
        inputState: MutableState<*>,
        currentLanguage: Context,
        dialogState: ThemeStore,
        latinViewModel: Lazy<*>,
        navController: Context,
        isLoading: MutableState<*>
    ) : this(5, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    /**
     * Tag 8: isLoading holds a Ref.ObjectRef and currentLanguage a wb.a_2, and both are handed
     * unchanged to ProcessPendingTask.
     */
    constructor(
        scope: CoroutineScope,
        inputState: MutableState<*>,
        isLoading: Ref.ObjectRef<*>,
        latinViewModel: Lazy<*>,
        currentLanguage: wb.a_2,
        dialogState: Context,
        navController: Context
    ) : this(8, scope, inputState, isLoading, latinViewModel, currentLanguage, navController, dialogState)

    override fun invoke() {
        when (promptType) {
            0 -> {
                val text = inputState as MutableState<TextFieldValue>
                // Empty input does nothing. Otherwise the loading flag is raised before the IO
                // coroutine starts, so it is already true when the screen next reads it; the same
                // state object goes to RunPromptTask.
                if (text.value.annotatedString.text.count() > 0) {
                    val loading = isLoading as MutableState<Boolean>
                    loading.value = true

                    (scope as CoroutineScope).launch(Dispatchers.IO) {
                        RunPromptTask(
                            latinViewModel as Lazy<*>,
                            currentLanguage as MutableState<*>,
                            text,
                            navController as NavController,
                            loading,
                            dialogState as MutableState<*>
                        )
                    }
                }
            }
            1 -> {
                (navController as LanguageDialogState).selectedLanguage = null
                val language = inputState as LanguageItem
                // There is one primary locale per layout, so repeats are possible. Base tags en
                // and en form a one-element set, so that base locale is used; en and fr fall back
                // to the language code. With no layouts the set is empty, so first() is not
                // reached.
                val locales = language.subtypes.map { it.primaryLocale }
                // When every layout shares one base locale, report that locale; else the language code's.
                val locale = if (locales.map { baseLocale(it).toTag('-') }.toSet().size == 1) {
                    baseLocale(locales.first())
                } else {
                    AppLocale.fromTag(language.languageCode)
                }
                Analytics.logEvent(
                    "clicked_settings_language_delete",
                    mapOf(
                        "source" to (scope as String),
                        "subtype_name" to locale.displayName(),
                        "layouts" to language.subtypes.size
                    )
                )
                val manager = (latinViewModel as Lazy<*>).value as SubtypeManager
                // On failure the message is loaded through currentLanguage's Context but shown
                // through isLoading's. Only a successful save tells the dialog that the languages
                // changed.
                if (!manager.saveSubtypes(subtypes = language.subtypes).isSuccessful) {
                    val message = (currentLanguage as Context).getString(R.string.languages_could_not_save)
                    Toast.makeText(isLoading as Context, message, Toast.LENGTH_SHORT).show()
                } else {
                    (dialogState as LanguageDialogState).onLanguagesChanged()
                }
            }
            2 -> {
                val actions = scope as PromptActions
                // When starting is refused, the flag in currentLanguage is lowered and the actions
                // are closed without touching the other states.
                if (!actions.canStart()) {
                    (currentLanguage as MutableState<Boolean>).value = false
                    actions.onClose()
                } else {
                    // Both result states are set to null and the started flag is raised before
                    // onStart. The callbacks it receives share these same state objects and begin
                    // from those values.
                    val first = inputState as MutableState<Any?>
                    first.value = null
                    val second = isLoading as MutableState<Any?>
                    second.value = null
                    val started = dialogState as MutableState<Boolean>
                    started.value = true
                    actions.onStart(
                        StateCallback(second, started, 4),
                        SelectionCallback(
                            actions,
                            first,
                            latinViewModel as Function1<*, *>,
                            started,
                            navController as MutableState<*>,
                            4
                        )
                    )
                }
            }
            3 -> {
                Analytics.logEvent("open_advanced_theme_editor", mapOf("from" to "simple"))
                // The selected value must be numeric. It is read after applyThemeSelection returns
                // and copied as a Long into isLoading; a null or non-numeric value makes the cast
                // throw.
                val selected = inputState as MutableState<*>
                applyThemeSelection(scope as String, dialogState as ThemeEditorState, selected)
                (isLoading as MutableState<Long>).value = (selected.value as Number).toLong()
                // Keep only the colors that have a value.
                val colors = collectThemeColors(latinViewModel as ThemeConfig)
                    .mapNotNull { (key, value) -> if (value != null) key to value else null }
                (currentLanguage as MutableState<HashMap<String, Int>>).value = HashMap(colors.toMap())
                (navController as NavController).navigate("settings/editTheme")
            }
            4 -> {
                // A null string sends the click to requestImage with both launchers; only a
                // non-null value reaches the busy-guarded branch.
                if ((isLoading as State<String?>).value == null) {
                    requestImage(
                        scope as Context,
                        latinViewModel as ManagedActivityResultLauncher<*, *>,
                        navController as ManagedActivityResultLauncher<*, *>
                    )
                } else {
                    val busy = currentLanguage as MutableState<Boolean>
                    // The busy flag makes repeat clicks no-ops until it is lowered again. The
                    // first click also raises dialogState and bumps the counter, e.g. from 2 to 3.
                    if (!busy.value) {
                        busy.value = true
                        (dialogState as MutableState<Boolean>).value = true
                        val counter = inputState as MutableState<Int>
                        counter.value = counter.value + 1
                    }
                }
            }
            // inputState is cleared synchronously, before the IO coroutine starts, so the reset
            // does not wait for SyncThemeStore.
            5 -> {
                (inputState as MutableState<Any?>).value = null
                (scope as CoroutineScope).launch(Dispatchers.IO) {
                    SyncThemeStore(
                        currentLanguage as Context,
                        dialogState as ThemeStore,
                        latinViewModel as Lazy<*>,
                        navController as Context,
                        isLoading as MutableState<*>
                    )
                }
            }
            // The controller is switched first, then the event is logged, the text is copied and
            // the toast is shown, all synchronously; only ShowCopiedFeedback runs on IO.
            6 -> {
                ((latinViewModel as Lazy<*>).value as KeyboardController).switchMode(5, true)
                val text = inputState as MutableState<TextFieldValue>
                val prompt = isLoading as State<PromptEntity?>
                // With no prompt, id and category are logged as empty strings, and displayName
                // receives a null name with isCustom false, since null == true is false.
                Analytics.logEvent(
                    "ai_task_copy_to_clipboard",
                    mapOf(
                        "content_length" to text.value.annotatedString.text.length,
                        "prompt_id" to (prompt.value?.id ?: ""),
                        "prompt_name" to PromptNames.displayName(prompt.value?.name, prompt.value?.isCustom == true),
                        "prompt_language" to (currentLanguage as State<*>).value,
                        "prompt_category" to (prompt.value?.category ?: "")
                    )
                )
                val textToCopy = text.value.annotatedString.text
                val context = dialogState as Context
                // The clipboard service is looked up by its name string. The clip, labelled text,
                // holds only the plain string, so annotations are dropped.
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", textToCopy))
                // The message is resolved from navController's Context, while the toast and
                // clipboard use dialogState's.
                val message = (navController as Context).getString(R.string.copied_to_clipboard)
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                (scope as CoroutineScope).launch(Dispatchers.IO) {
                    ShowCopiedFeedback(text)
                }
            }
            7 -> {
                // Undo logs the same fields as the copy event before any state is reset, so
                // content_length counts the text being replaced.
                val text = inputState as MutableState<TextFieldValue>
                val prompt = isLoading as State<PromptEntity?>
                Analytics.logEvent(
                    "ai_task_undo",
                    mapOf(
                        "content_length" to text.value.annotatedString.text.length,
                        "prompt_id" to (prompt.value?.id ?: ""),
                        "prompt_name" to PromptNames.displayName(prompt.value?.name, prompt.value?.isCustom == true),
                        "prompt_language" to (currentLanguage as State<*>).value,
                        "prompt_category" to (prompt.value?.category ?: "")
                    )
                )
                (dialogState as MutableState<Boolean>).value = false
                (scope as MutableState<Boolean>).value = false
                (latinViewModel as MutableState<Any?>).value = null
                // Restore the original text with the cursor at its end.
                val original = navController as State<String>
                // E.g. an original of hello has length 5, giving TextRange(5, 5), a collapsed
                // cursor after the last character.
                val length = original.value.length
                text.value = TextFieldValue(original.value, TextRange(length, length))
            }
            8 -> {
                // The busy flag is raised before launching, and the same state is handed to
                // ProcessPendingTask, so clicks while it is raised are ignored.
                val busy = inputState as MutableState<Boolean>
                if (!busy.value) {
                    busy.value = true
                    (scope as CoroutineScope).launch(Dispatchers.IO) {
                        ProcessPendingTask(
                            isLoading as Ref.ObjectRef<*>,
                            latinViewModel as Lazy<*>,
                            currentLanguage as wb.a_2,
                            dialogState as Context,
                            navController as Context,
                            busy
                        )
                    }
                }
            }
            else -> {
                // Runs the pending task once, then clears the flag.
                if (LaunchFlags.pending) {
                    (scope as CoroutineScope).launch(Dispatchers.Default) {
                        // OpenPendingTask runs on Dispatchers.Default rather than IO. It gets the
                        // NavController from navController and Contexts from isLoading and
                        // latinViewModel.
                        OpenPendingTask(
                            inputState as MutableState<*>,
                            isLoading as Context,
                            currentLanguage as String,
                            dialogState as L3.k,
                            navController as NavController,
                            latinViewModel as Context
                        )
                    }
                    // The flag is cleared right after the launch, not when the task finishes, so a
                    // click during the task does not start a second one.
                    LaunchFlags.pending = false
                }
            }
        }
    }
}
