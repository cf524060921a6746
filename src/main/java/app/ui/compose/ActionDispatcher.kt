/*
 * Bundles many different UI callbacks into one zero-argument function object. Each constructor
 * puts its arguments into the five generic slots (first, second, third, fourth and stateHolder)
 * and sets a kind number. invoke then casts those slots back to the types that kind expects and
 * runs that kind's branch. The actions cover preference changes, extension import, support email,
 * custom themes, AI prompts, password reset, cloud sync steps and re-selecting text in the
 * keyboard editor. Kind 4 and the fallback branch return a Boolean, and every other branch returns
 * Unit. A slot holding the wrong type for its kind fails with a ClassCastException when invoke
 * runs, not when the object is built.
 */
package app.ui.compose

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.account.ui.clearStoredReason
import app.analytics2.AnalyticsFacade
import app.analytics2.TextStatsHelper
import app.backup.ImeUtils
import app.chat.ChatMessageSink
import app.chat.ChatPromptEntry
import app.cloudsync.SyncState
import app.cloudsync.cancelSync
import app.compose.util.AppHelpers
import app.core.RemoteThemeItem
import app.currency.CurrencyItem
import app.currency.KeyInputController
import app.dictionary.ui.AppUtils
import app.editor.compose.FocusState
import app.editor.compose.ImportController
import app.emoji.ScheduledItem
import app.flow.ToneScope
import app.grammar.ui.dismissAddDialog
import app.holder.UiHelpers
import app.home.prefsOf
import app.home.sendSupportEmail
import app.ime.suggest.PressWindow
import app.ime.suggest.saveEmoji
import app.lazy.GridState
import app.logging.Logger2
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.ext.ExtensionImportScreenType
import app.prefs.PrefsDelegate
import app.prefs.data.PrefValue
import app.prefs.data.PreferenceData
import app.prompt.deletePrompt
import app.richmedia.ContentMarker
import app.richmedia.ContentState
import app.signin.LicenseType
import app.signin.ProfileStateHolder
import app.signin.TokenQuota
import app.signin2.navigateIfOnline
import app.spelling.HanShapePack
import style.rules.PropertyBuilder
import app.sync.PromptSyncer
import app.sync2.CloudSyncManager
import app.sync2.OnboardingStep
import app.sync2.SyncStatus
import app.theme2.ActivityState
import app.theme2.PreviewItem
import app.theme2.resolveThemeStatus
import app.theme3.PromptEntity2
import app.theme3.ThemeExtension
import app.theme3.ThemeRepository
import app.tutorial.leaveTutorial
import app.valuespec.ColorValue
import app.workspace.InputWorkspace
import colorspace.ColorUtils
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.auth.FirebaseAuth
import editor.ElapsedTimer
import editor.ImeTextSource
import editor.KeyboardTextEditor
import editor.QuoteDetector
import editor.TextEditor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one of several UI actions, chosen by [kind]; the other fields hold the values that action needs.
 */
class ActionDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val stateHolder: Any?,
    val kind: Int,
) : () -> Any {

    /**
     * The caller picks kind here, and this constructor lays its arguments out in a different order
     * from the primary one; stateHolder and fourth must both be MutableState instances.
     */
    constructor(
        kind: Int,
        stateHolder: MutableState<*>,
        fourth: MutableState<*>,
        first: Any?,
        second: Any?,
        third: Any?,
    ) : this(first, second, third, fourth, stateHolder, kind)

    /**
     * The caller picks kind here too, but only stateHolder is required to be a MutableState; the
     * other four slots are passed through untyped in their primary order.
     */
    constructor(
        kind: Int,
        stateHolder: MutableState<*>,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
    ) : this(first, second, third, fourth, stateHolder, kind)

    /**
     * Always builds kind 8, which deletes a custom theme: second lazily supplies the theme
     * repository, third is the theme name, and fourth is the counter that is incremented after the
     * delete.
     */
    constructor(
        second: Lazy<*>,
        first: Context,
        stateHolder: MutableState<*>,
        fourth: MutableState<*>,
        third: String,
    ) : this(first, second, third, fourth, stateHolder, 8)

    /**
     * Always builds kind 3: first is the nav controller used for the upgrade click, second and
     * third drive dismissAddDialog, and fourth lazily supplies the token quota.
     */
    constructor(
        first: NavHostController,
        context: Context,
        context1: Context,
        second: ToneScope,
        third: FocusState,
        stateHolder: MutableState<*>,
        fourth: Lazy<*>,
    ) : this(first, second, third, fourth, stateHolder, 3)

    /**
     * Requires a Context in first while the caller picks kind; this shape is used by kinds such as
     * 7, 11 and 19 that read first as a Context.
     */
    constructor(
        first: Context,
        second: Any?,
        stateHolder: MutableState<*>,
        third: Any?,
        fourth: Any?,
        kind: Int,
    ) : this(first, second, third, fourth, stateHolder, kind)

    /**
     * Always builds kind 9, which resets the layout: two Int states plus two Int callbacks and one
     * Boolean callback, all of which receive fixed defaults.
     */
    constructor(
        stateHolder: MutableState<*>,
        first: MutableState<*>,
        fourth: (Int) -> Unit,
        second: (Int) -> Unit,
        third: (Boolean) -> Unit,
    ) : this(first, second, third, fourth, stateHolder, 9)

    /**
     * Always builds kind 6: first is the prompt entity, second the activity mode that picks the
     * branch, third the prompt text and fourth the preference delegate.
     */
    constructor(
        third: String,
        first: PromptEntity2,
        second: ActivityState?,
        stateHolder: MutableState<*>,
        fourth: PrefsDelegate,
    ) : this(first, second, third, fourth, stateHolder, 6)

    /**
     * Always builds kind 15, the password-reset request; all four state slots are MutableState,
     * and third is the prefilled email used only for analytics.
     */
    constructor(
        third: String,
        stateHolder: MutableState<*>,
        first: MutableState<*>,
        second: MutableState<*>,
        fourth: MutableState<*>,
    ) : this(first, second, third, fourth, stateHolder, 15)

    /**
     * This constructor always builds kind 16, with the NavHostController held in stateHolder.
     */
    constructor(
        first: CoroutineScope,
        second: Context,
        fourth: Context,
        stateHolder: NavHostController,
        third: String,
    ) : this(first, second, third, fourth, stateHolder, 16)

    /**
     * Always builds kind 1: first picks which extension classes are imported, stateHolder holds
     * the parsed workspace result, and the others supply the sink, toast context and navigation.
     */
    constructor(
        controller: ImportController,
        stateHolder: MutableState<*>,
        first: ExtensionImportScreenType,
        second: Lazy<*>,
        third: Context,
        fourth: NavHostController,
    ) : this(first, second, third, fourth, stateHolder, 1)

    /**
     * The meaning of each slot belongs to the kind, so a branch must only cast slots in the way
     * the matching constructor filled them.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Logs the new list-preference value with an empty source when third is null,
                // applies the value, and finally sets the Boolean in stateHolder to false.
                val preference = first as PreferenceData
                AnalyticsFacade.trackEvent(
                    "list_preference_change",
                    mapOf(
                        "pref_name" to preference.key,
                        "value" to (second as Any).toString(),
                        "source" to ((third as String?) ?: ""),
                    )
                )
                // When fourth holds a callback, it takes over the write completely; the preference
                // itself is set only when fourth is null.
                @Suppress("UNCHECKED_CAST")
                val innerOnChange = fourth as ((Any?) -> Unit)?
                if (innerOnChange != null) {
                    innerOnChange(second)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (preference as PrefValue<Any?>).set(second, true)
                }
                (stateHolder as MutableState<Boolean>).value = false
            }

            1 -> {
                // Adds the extensions from a parsed workspace to the chat message sink, keeping
                // only the classes allowed by the screen type in first.
                val idx = first as ExtensionImportScreenType
                @Suppress("UNCHECKED_CAST")
                val onDismiss = stateHolder as MutableState<Result<InputWorkspace>?>
                // getOrThrow runs outside runCatching, so a failed Result is rethrown out of
                // invoke instead of reaching the failure toast; a null value throws a
                // NullPointerException.
                val result = onDismiss.value!!.getOrThrow()
                // An exception raised while adding to the sink is captured here, so the code below
                // can report it in a toast instead of letting it escape.
                val result2 = kotlin.runCatching {
                    for (i in result.inputFileInfos) {
                        // Only entries whose skipReason is 0 are imported; any other value skips
                        // the entry.
                        if (i.skipReason != 0) {
                            continue
                        }
                        val ext = i.ext
                        @Suppress("UNCHECKED_CAST")
                        val list = second as Lazy<ChatMessageSink>
                        when (idx) {
                            // EXT_ANY accepts any non-null extension. The other types add only
                            // extensions of the matching class and silently drop the rest.
                            ExtensionImportScreenType.EXT_ANY -> {
                                if (ext != null) {
                                    list.value.add(ext)
                                }
                            }

                            ExtensionImportScreenType.EXT_KEYBOARD -> {
                                if (ext is CurrencyItem) {
                                    list.value.add(ext)
                                }

                            }

                            ExtensionImportScreenType.EXT_THEME -> {
                                if (ext is ThemeExtension) {
                                    list.value.add(ext)
                                }

                            }

                            ExtensionImportScreenType.EXT_LANGUAGEPACK -> {
                                if (ext is HanShapePack) {
                                    list.value.add(ext)
                                }

                            }
                        }
                    }
                    Unit
                }
                val context = third as Context
                // Despite its name, this holds the captured exception, or null when every add
                // succeeded.
                val navController = result2.exceptionOrNull()
                if (navController == null) {
                    // On success, the workspace is closed, a success toast is shown and the screen
                    // navigates up; on failure, nothing is closed and the screen stays with an
                    // error toast.
                    result.close()
                    UiHelpers.showToastFromResource(
                        context,
                        R.string.ext__import__success
                    )
                    (fourth as NavHostController).navigateUp()
                }
                if (navController != null) {
                    UiHelpers.showFormattedToast(
                        context, R.string.ext__import__failure, arrayOf(
                            "error_message" to AppHelpers.getErrorMessage(
                                navController,
                                context,
                                R.string.oops_something_wrong
                            )
                        )
                    )
                }
            }

            2 -> {
                // Builds the version text as versionName, a slash and versionCode (name 2.1 with
                // code 45 gives 2.1/45) and tries to send the support email. When sendSupportEmail
                // returns false, it opens the in-app feedback screen instead.
                AnalyticsFacade.trackEvent("clicked_home_email_support", null)
                val appPrefs = fourth as PrefsDelegate
                val str = prefsOf(appPrefs).info.versionName.get() as String
                val str2 = prefsOf(appPrefs).info.versionCode.get() as String
                val str3 = (stateHolder as MutableState<String>).value
                // The raw plan string held in stateHolder is converted to a LicenseType before it
                // goes into the email.
                val planFromRawValue = LicenseType.fromRawValue(str3)
                val stringBuilder = StringBuilder()
                stringBuilder.append(str)
                stringBuilder.append('/')
                stringBuilder.append(str2)
                if (!sendSupportEmail(
                        context = first as Context,
                        plan = planFromRawValue,
                        feedback = null,
                        email = null,
                        version = stringBuilder.toString(),
                        source = "home_email_support",
                        application = second as Context,
                    )
                ) {
                    (third as NavHostController).navigate("settings/submitFeedback") { launchSingleTop = true }
                }
            }

            3 -> {
                // The add-tone dialog is dismissed before the upgrade click is logged, and the
                // NavHostController in first is passed to logUpgradeClick.
                AnalyticsFacade.trackEvent("subscription_clicked_from_custom_tone", null)
                dismissAddDialog(
                    second as ToneScope,
                    third as FocusState,
                    stateHolder as MutableState<Boolean>
                )
                (fourth as Lazy<TokenQuota>).value.logUpgradeClick(
                    "custom_tone",
                    first as NavHostController,
                    true
                )
            }

            4 -> {
                // Returns whether the grid should load more items. The result is true only when
                // the content is a ContentState that is not appending, the flag in fourth is set,
                // and the last visible index is within six of the end.
                val main = (stateHolder as MutableState<ContentMarker>).value
                // Loading is allowed unless the selected tab equals the literal recent marker and
                // the query in third is blank.
                val recentOrText =
                    (second as MutableState<String>).value != "__recent__" || !(third as MutableState<String>).value.isBlank()
                return if (recentOrText && main is ContentState) {
                    if (!main.isAppending() && (fourth as MutableState<Boolean>).value) {
                        // With no visible items, the index defaults to 0. With 20 loaded items the
                        // threshold is 14, so a last visible index of 14 or more returns true, and
                        // 13 returns false.
                        val items =
                            (first as GridState).layoutInfo.visibleItems.lastOrNull()?.index
                                ?: 0
                        (items >= main.getItems().size - 6)
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            5 -> {
                // The branch acts only while the flag in first is true. Both flags are cleared
                // before the colors change, so a second call in a row does nothing.
                val isAccent = first as MutableState<Boolean>
                if (isAccent.value) {
                    isAccent.value = false
                    (second as MutableState<Boolean>).value = false
                    // Each pair maps a base color key to the key of the color drawn on it; only
                    // the on-color is ever rewritten.
                    val _uiState = listOf(
                        "--surface" to "--on-surface",
                        "--background" to "--on-background"
                    )
                    for (pair in _uiState) {
                        val (first2, second2) = pair
                        // A key listed in the set held in third is left untouched, whatever its
                        // contrast.
                        if (!(third as Set<String>).contains(second2)) {
                            val builder = fourth as PropertyBuilder
                            // A missing base color, or one that is not a ColorValue, leaves its
                            // pair unchanged.
                            val colorValue = builder.properties[first2] as? ColorValue
                            if (colorValue != null) {
                                val int = colorValue.color
                                val value = (builder.properties[second2] as? ColorValue)?.color
                                // Keep an existing "on" color that already has enough contrast
                                if (value != null && ColorUtils.contrastRatio(value, int) >= 3.0f) {
                                    continue
                                }
                                // Otherwise, the on-color is replaced with
                                // ColorUtils.getContrastingColor of the base color. This also
                                // covers an on-color that was missing or not a ColorValue.
                                builder.properties[second2] =
                                    ColorValue(ColorUtils.getContrastingColor(int))
                            }
                        }
                    }
                    val recomposeScope = stateHolder as MutableState<Number>
                    // The counter in stateHolder goes through AppUtils.setIntSum only after the
                    // colors are rewritten, and only when the flag was set.
                    AppUtils.setIntSum(recomposeScope.value, 1, recomposeScope)
                }
            }

            6 -> {
                // Pairs the prompt text in third with the entity id. In day or night mode it
                // stores the pair in the preference returned by resolveThemeStatus; in MANAGE mode
                // it hands the pair to the caller through stateHolder.
                val id = (first as PromptEntity2).getId()
                val promptTaskValue = ChatPromptEntry(third as String, id)
                // A null mode throws NoWhenBranchMatchedException, and so does any mode other than
                // the three handled below.
                val mode = (second as ActivityState?) ?: throw NoWhenBranchMatchedException()
                when (mode) {
                    ActivityState.SELECT_DAY, ActivityState.SELECT_NIGHT -> {
                        @Suppress("UNCHECKED_CAST")
                        (resolveThemeStatus(
                            mode,
                            fourth as PrefsDelegate
                        ) as PrefValue<ChatPromptEntry>).set(promptTaskValue, true)
                    }

                    ActivityState.MANAGE -> {
                        (stateHolder as MutableState<Any?>).value = promptTaskValue
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            7 -> {
                (stateHolder as MutableState<Any?>).value = null
                // Clears stateHolder and logs the event before copying, so both happen even when
                // the theme file is missing and no navigation follows.
                AnalyticsFacade.trackEvent(
                    "edit_custom_theme",
                    mapOf("theme_name" to "custom")
                )
                (third as Lazy<ThemeRepository>).value
                val item = second as PreviewItem
                val navController = fourth as NavHostController
                val action = fun() {
                    navController.navigate("editCustomTheme") { launchSingleTop = true }
                }
                val context2 = first as Context
                // The file is looked up by the preview item's name after toCustomThemeName
                // converts it.
                val file =
                    ThemeRepository.themeFile(context2, ThemeRepository.toCustomThemeName(item.getName()))
                if (file.exists()) {
                    val editFile = ThemeRepository.currentEditThemeFile(context2)
                    // The parent directory is created first so that copyTo can write. The
                    // overwrite flag replaces any copy left from an earlier edit.
                    editFile.parentFile?.mkdirs()
                    file.copyTo(editFile, true)
                    // Navigation to the editor happens only after the copy has finished, and never
                    // when the source file does not exist.
                    action.invoke()
                }
            }

            8 -> {
                // Deletes the theme named in third through the lazily created repository, clears
                // the selection in stateHolder, and then increments the counter in fourth.
                AnalyticsFacade.trackEvent(
                    "delete_custom_theme",
                    mapOf("theme_name" to "custom")
                )
                (second as Lazy<ThemeRepository>).value.deleteTheme(
                    first as Context,
                    third as String,
                    true
                )
                (stateHolder as MutableState<Any?>).value = null
                // The counter changes after the delete, so anything watching it sees a change only
                // once the theme is gone.
                val recomposeScope2 = fourth as MutableState<Number>
                AppUtils.setIntSum(recomposeScope2.value, 1, recomposeScope2)
            }

            9 -> {
                // Resets the layout settings: both Int states are set to 100, the two Int
                // callbacks receive 100, and the Boolean callback receives false, all after the
                // reset event is logged.
                AnalyticsFacade.trackEvent(
                    "theme_layout_settings_submitted",
                    mapOf("type" to "reset_to_default")
                )
                (stateHolder as MutableState<Int>).value = 100
                (first as MutableState<Int>).value = 100
                (fourth as (Int) -> Unit).invoke(100)
                (second as (Int) -> Unit).invoke(100)
                (third as (Boolean) -> Unit).invoke(false)
            }

            10 -> {
                // Reads the current uptime so that PressWindow can judge whether this press is
                // stray; a stray press is dropped without queuing or saving anything.
                val uptimeMillis = SystemClock.uptimeMillis()
                val recomposeScope3 = second as PressWindow
                if (!recomposeScope3.isStrayAt(uptimeMillis)) {
                    val dispatcher = (fourth as Lazy<KeyInputController>).value.inputEventDispatcher
                    val scheduledItem = first as ScheduledItem
                    // The item is queued on the input dispatcher straight away. Saving it with
                    // saveEmoji is launched on the scope in third, so invoke returns before the
                    // save completes.
                    dispatcher.enqueue(scheduledItem)
                    val prefs = stateHolder as PrefsDelegate
                    val inputEventDispatcher = third as CoroutineScope
                    inputEventDispatcher.launch {
                        saveEmoji(scheduledItem, prefs)
                    }
                }
            }

            11 -> {
                // The logout task captures only the application context, not the Context passed in
                // first.
                val appContext = (first as Context).applicationContext
                val logoutProcess: suspend () -> Unit = {
                    clearStoredReason(appContext)
                }
                val recomposeScope4 = second as ProfileStateHolder
                // Everything else in this branch runs only when tryStart returns true. In that
                // case the event is logged, the flag in stateHolder is cleared, and the sign-out
                // runs on the scope in third.
                if (recomposeScope4.tryStart(logoutProcess, false)) {
                    AnalyticsFacade.trackEvent(
                        "logout_confirm",
                        mapOf("source" to "profile_screen")
                    )
                    (stateHolder as MutableState<Boolean>).value = false
                    val signOutUseCase = fourth as RemoteThemeItem
                    val inputEventDispatcher2 = third as CoroutineScope
                    inputEventDispatcher2.launch {
                        signOutUseCase.invoke()
                    }
                }
            }

            12 -> {
                // Loads a chosen library prompt into the editor: the name goes to stateHolder, the
                // text to second, the id to third, and the flag in fourth is set to false.
                val prompt = first as PromptEntity
                AnalyticsFacade.trackEvent(
                    "selected_ai_library_prompt",
                    mapOf(
                        "prompt_id" to prompt.id,
                        "prompt_name" to prompt.name,
                        "prompt_category" to prompt.category
                    )
                )
                (stateHolder as MutableState<String>).value = prompt.name
                val promptTaskValue2 = prompt.prompt
                // A collapsed range at the text length puts the caret after the last character; a
                // 12-character prompt gives TextRange(12, 12).
                val range = TextRange(
                    prompt.prompt.length,
                    prompt.prompt.length
                )
                (second as MutableState<TextFieldValue>).value = TextFieldValue(promptTaskValue2, range)
                (third as MutableState<String>).value = prompt.id
                (fourth as MutableState<Boolean>).value = false
            }

            13 -> {
                val prompt2 = first as PromptEntity
                // The event name and the toast message are both chosen from the prompt's current
                // isAddedToKeyboard value, before updatePrompt stores the flipped copy at the end
                // of this branch.
                val str4 =
                    if (prompt2.isAddedToKeyboard) "ai_tasks_remove_from_keyboard" else "ai_tasks_add_to_keyboard"
                val context3 = second as Context
                val string = if (!prompt2.isAddedToKeyboard) {
                    context3.getString(
                        R.string.added_on_keyboard_please_go_to_ask_chatgpt_to_use_this_writing_assiatant,
                        prompt2.name
                    )
                } else {
                    context3.getString(R.string.removed_from_keyboard, prompt2.name)
                }
                // The shared Toast reference lets the previous toast be cancelled before a new one
                // is shown, so fast repeated taps replace the message instead of queuing it.
                // element must already hold a Toast.
                val recomposeScope5 = third as Ref.ObjectRef<Toast>
                recomposeScope5.element.cancel()
                val makeText =
                    Toast.makeText(fourth as Context, string, Toast.LENGTH_SHORT)
                recomposeScope5.element = makeText
                makeText.show()

                // Prompt text and names pass through themeNameOrCustom together with isCustom
                // before they are logged.
                AnalyticsFacade.trackEvent(
                    str4,
                    mapOf(
                        "prompt_id" to prompt2.id,
                        "prompt" to TextStatsHelper.themeNameOrCustom(
                            prompt2.prompt,
                            prompt2.isCustom
                        ),
                        "category" to prompt2.category,
                        "name" to TextStatsHelper.themeNameOrCustom(prompt2.name, prompt2.isCustom),
                        "is_custom" to prompt2.isCustom.toString(),
                        "source" to "list_ai_tasks"
                    )
                )

                (stateHolder as Lazy<PromptSyncer>)
                    .value
                    .updatePrompt(
                        prompt2.copy(isAddedToKeyboard = !prompt2.isAddedToKeyboard),
                        false
                    )
            }

            14 -> {
                (stateHolder as MutableState<Boolean>).value = false
                // The flag in stateHolder is cleared before logging. The delete itself runs
                // deletePrompt on the IO dispatcher, with the lazy syncer in third and the nav
                // controller in fourth.
                val prompt3 = first as PromptEntity
                AnalyticsFacade.trackEvent(
                    "ai_tasks_delete",
                    mapOf(
                        "prompt_id" to prompt3.id,
                        "prompt" to TextStatsHelper.themeNameOrCustom(
                            prompt3.prompt,
                            prompt3.isCustom
                        ),
                        "name" to TextStatsHelper.themeNameOrCustom(prompt3.name, prompt3.isCustom),
                        "category" to prompt3.category,
                        "source" to "ai_task"
                    )
                )
                val promptSyncer = third as Lazy<*>
                val navController = fourth as NavHostController
                (second as CoroutineScope).launch(Dispatchers.IO) {
                    deletePrompt(prompt3, promptSyncer, navController)
                }
            }

            15 -> {
                // The typed email is trimmed before it is used. z2 is true only when third is
                // non-empty and matches after trimming both, so a trailing space in the typed text
                // still counts as prefilled.
                val trim = (stateHolder as MutableState<String>).value.trim()
                val str5 = third as String
                val z2 = str5.isNotEmpty() && trim == str5.trim()
                AnalyticsFacade.trackEvent(
                    "email_for_forgot_password_started",
                    mapOf("email_prefilled" to z2)
                )
                val isLoading = first as MutableState<Boolean>
                // Loading is switched on and any old error is cleared before the request, so a
                // retry never shows the previous failure.
                isLoading.value = true
                val errorState = second as MutableState<Any?>
                errorState.value = null
                val resetTask = FirebaseAuth.getInstance().sendPasswordResetEmail(trim)
                val emailSent = fourth as MutableState<Any?>
                // The listener switches loading off in both outcomes. Success sets emailSent to
                // true; failure stores the exception's localized message, which can itself be
                // null.
                resetTask.addOnCompleteListener { task ->
                    isLoading.value = false
                    if (task.isSuccessful) {
                        emailSent.value = true
                    } else {
                        errorState.value = task.exception?.localizedMessage
                    }
                }
            }

            16 -> {
                // navigateIfOnline is a suspend call, so it runs in a coroutine launched on the
                // scope held in first.
                AnalyticsFacade.trackEvent("verify_change_email_tapped", null)
                val context = second as Context
                val email = third as String
                val context1 = fourth as Context
                val navController = stateHolder as NavHostController
                (first as CoroutineScope).launch {
                    navigateIfOnline(navController, context, context1, email)
                }
            }

            17 -> {
                (stateHolder as MutableState<Boolean>).value = false
                // Disconnects the manager first, then reads its sync status, so the status shown
                // reflects the disconnected state.
                val manager = (first as CloudSyncManager).also { it.disconnect() }
                (second as MutableState<SyncStatus>).value = manager.getSyncStatus()
                // Every OnboardingStep entry is written again from isDone, so afterwards the map
                // has a value for each step. The screen is then reset to INTRO.
                for (s in OnboardingStep.entries) {
                    (third as MutableMap<OnboardingStep, Boolean>)[s] = s.isDone()
                }
                (fourth as MutableState<SyncState>).value = SyncState.INTRO
            }

            18 -> {
                // Handles back on the sync screen. INTRO and any step without its own case leave
                // the screen. SYNCED leaves only when sync is not set up. SETUP_DOTS cancels the
                // setup instead of leaving.
                val stepState = stateHolder as MutableState<SyncState>
                val step = stepState.value
                val recomposeScope6 = fourth as MutableState<SyncStatus>
                when (step) {
                    SyncState.INTRO -> (first as NavHostController).navigateUp()
                    SyncState.SYNCED -> {
                        if (!recomposeScope6.value.isSetUp()) {
                            (first as NavHostController).navigateUp()
                        } else {
                            // Writing SYNCED again keeps the user on this step when sync is set
                            // up.
                            stepState.value = SyncState.SYNCED
                        }
                    }

                    SyncState.SETUP_DOTS -> {
                        cancelSync(
                            second as CloudSyncManager,
                            third as Context,
                            recomposeScope6,
                            stepState
                        )
                    }

                    else -> (first as NavHostController).navigateUp()
                }
            }

            // Hands everything to leaveTutorial, with the slots cast to the types it takes.
            19 -> leaveTutorial(
                first as Context,
                second as NavHostController,
                stateHolder as MutableState<Any?>,
                third as Lazy<*>,
                fourth as PrefsDelegate
            )

            else -> {
                // Fallback for any kind number not listed above. It tries to select the located
                // text in the host editor, stores that text or null in stateHolder, and returns
                // true only when the selection read back matches.
                val timer = fourth as ElapsedTimer
                // A null triple means there is nothing to locate. The method returns false at once
                // and leaves stateHolder unchanged.
                val result = first as Triple<*, *, *>?
                if (result == null) {
                    return false
                }
                val text = (third as ImeTextSource).getText()
                val textEditor = second as KeyboardTextEditor
                // Selection is attempted only when inputState.hasInput() is false and an input
                // connection exists; otherwise the result is null.
                val str52: String? = if (!textEditor.inputState.value.hasInput()) {
                    val inputConnection = ImeUtils.getInputConnection()
                    if (inputConnection == null) {
                        null
                    } else {
                        try {
                            val before = result.first as String
                            // The three parts of the triple are joined into one string, and
                            // before.length is the start offset given to locateSentText. With
                            // before "ab" and second "cd", the offset is 2 within "abcd" plus the
                            // third part.
                            val sb = before + (result.second as String) + (result.third as String)
                            val alphaResult =
                                QuoteDetector.locateSentText(
                                    before.length,
                                    sb,
                                    text
                                )
                            if (alphaResult == null) {
                                null
                            } else {
                                // Both numbers are indexes into the joined string, since the
                                // substring below is cut from it.
                                val intValue =
                                    (alphaResult.first as Number).toInt()
                                val intValue2 =
                                    (alphaResult.second as Number).toInt()
                                val editorContent =
                                    TextEditor.selectOrDefault(
                                        textEditor.activeContent,
                                        textEditor.pendingContent.value
                                    )
                                // Any cursor position before before.length gives null. Otherwise
                                // the difference shifts the found span into editor offsets.
                                val cursor = editorContent.selectionAtOffset().composingText()
                                if (cursor < before.length) {
                                    null
                                } else {
                                    // With a cursor at 10 and before.length 4, the shift is 6, so
                                    // a span of 2 to 5 in the joined text is selected at 8 to 11
                                    // in the editor.
                                    val composingText = cursor - before.length
                                    val substring = sb.substring(intValue, intValue2)
                                    val action: () -> CharSequence? = {
                                        inputConnection.getSelectedText(0)
                                    }
                                    // The loop runs at most twice, and stops as soon as the timer
                                    // has elapsed or setSelection returns false.
                                    var matched = false
                                    var i3 = 0
                                    // Retry only while the selection still reads back empty
                                    while (i3 < 2 && !timer.hasElapsed() &&
                                        inputConnection.setSelection(
                                            composingText + intValue,
                                            composingText + intValue2
                                        )
                                    ) {
                                        // Text read back equal to the substring counts as a match.
                                        // Any other non-empty text stops the loop without a match.
                                        val charSequence = action.invoke()?.toString()
                                        if (charSequence == substring) {
                                            matched = true
                                            break
                                        }
                                        if (!charSequence.isNullOrEmpty()) {
                                            break
                                        }
                                        i3++
                                    }
                                    if (matched) {
                                        substring
                                    } else {
                                        null
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while using the input connection is logged and treated
                            // as no match.
                            Logger2.logException(e, "selectSentSpan failed")
                            null
                        }
                    }
                } else {
                    null
                }
                (stateHolder as Ref.ObjectRef<String?>).element = str52
                // stateHolder is overwritten on every call that reaches this point, so a value
                // from an earlier call never survives a failed attempt.
                return str52 != null
            }
        }
        // Every branch other than kind 4 and the fallback ends here and returns Unit.
        return Unit
    }
}
