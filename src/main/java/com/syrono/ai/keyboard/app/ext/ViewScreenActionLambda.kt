/*
 * Bundles many unrelated screen click actions into one zero-argument callback, picking the action
 * by an integer id fixed at construction. Each secondary constructor stores a fixed id and maps
 * its typed arguments onto five untyped slots plus one MutableState, in an order that differs from
 * one constructor to the next. When the callback runs, performAction branches on the id and casts
 * each slot back to the type that branch expects. So a constructor and its branch must agree on
 * slot order. Many branches log an Analytics event, write UI state, then either call a callback,
 * navigate, or launch a suspend helper on the CoroutineScope they were given.
 */
package com.syrono.ai.keyboard.app.ext

import app.signin.LicenseType
import android.content.Context
import android.widget.Toast
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import coil.size.showLongToast
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.clever_meme.CleverMemeHomeCoroutine
import com.syrono.ai.keyboard.app.home.ai_rewrite_settings.AiRewriteBottomSheetCoroutine
import com.syrono.ai.keyboard.app.home.ai_rewrite_settings.BottomSheetType
import com.syrono.ai.keyboard.app.home.dictionary.UserDictionaryType
import com.syrono.ai.keyboard.app.home.dictionary.buildUi
import com.syrono.ai.keyboard.app.home.feedback.FeedbackCoroutine
import com.syrono.ai.keyboard.app.home.theme.SnyggEmptyPropertyInfoForAdding
import com.syrono.ai.keyboard.app.home.theme.ThemeManagerScreenAction
import com.syrono.ai.keyboard.app.home.theme.getThemeIdPref
import com.syrono.ai.keyboard.app.profile.InAppRatingBottomSheetCoroutine
import com.syrono.ai.keyboard.app.setup.BuySubscriptionCoroutine
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.dictionary.DictionaryManager
import com.syrono.ai.keyboard.ime.editor.EditorInstance
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import com.syrono.ai.keyboard.ime.smartbar.CandidatesRowCoroutine
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponent
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import com.syrono.ai.keyboard.lib.ext.Extension
import com.syrono.ai.keyboard.lib.ext.ExtensionComponentName
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetSpec
import com.syrono.ai.keyboard.usecases.PlansManager
import com.selletra.screenshot.ScreenshotState
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.ui.PreferenceUiScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.syrono.prompt_library.db.internal.PromptEntity

/**
 * Shared click handler used by several screens; [classId] selects the action and
 * the remaining fields are interpreted differently for each action.
 */
class ViewScreenActionLambda private constructor(
    val classId: Int,
    val thisContent: Any?,
    val navController: Any?,
    val extensionManagerDelegate: Any?,
    val extToDelete: MutableState<Any?>,
    val context: Any?
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Id 11 (offer on back press): the scope goes into thisContent, the Lazy OfferHandling into
     * extensionManagerDelegate, the offer state into extToDelete and the sheet state into context.
     */
    constructor(
        sheetState: ModalBottomSheetState,
        offerState: MutableState<Any?>,
        navController: NavController,
        offerHandling: Lazy<OfferHandling>,
        scope: CoroutineScope
    ) : this(11, scope, navController, offerHandling, offerState, sheetState)
    /**
     * Id 13 (apply translation): the selected language goes into thisContent, the translated text
     * into navController, the EditorInstance into extensionManagerDelegate, the RequestedText
     * state into extToDelete and the KeyboardManager into context.
     */
    constructor(
        requestedText: MutableState<Any?>,
        selectedLanguage: MutableState<Any?>,
        translatedText: MutableState<Any?>,
        editorInstance: Lazy<EditorInstance>,
        keyboardManager: Lazy<KeyboardManager>
    ) : this(13, selectedLanguage, translatedText, editorInstance, requestedText, keyboardManager)
    /**
     * Takes the id from the caller, with the MutableState first and the remaining slots in the
     * order thisContent, extensionManagerDelegate, navController, context.
     */
    constructor(
        extToDelete: MutableState<Any?>,
        thisContent: Any?,
        extensionManagerDelegate: Any?,
        navController: Any?,
        context: Any?,
        classId: Int
    ) : this(classId, thisContent, navController, extensionManagerDelegate, extToDelete, context)
    /**
     * Id 0 (delete extension): the preference scope lands in thisContent, but the id 0 branch
     * never reads that slot.
     */
    constructor(
        preferenceScope: PreferenceUiScope<*>,
        extensionManager: Lazy<ExtensionManager>,
        extToDelete: MutableState<Any?>,
        navController: NavController,
        context: Context
    ) : this(0, preferenceScope, navController, extensionManager, extToDelete, context)
    /**
     * Takes the id from the caller; it is the same mapping as the constructor above, but the
     * MutableState comes after context.
     */
    constructor(
        thisContent: Any?,
        extensionManagerDelegate: Any?,
        navController: Any?,
        context: Any?,
        extToDelete: MutableState<Any?>,
        classId: Int
    ) : this(classId, thisContent, navController, extensionManagerDelegate, extToDelete, context)
    /**
     * Takes the id from the caller with a String as thisContent; branch 9 compares that String
     * with the entered value, and branch 2 reads it as the current plan.
     */
    constructor(
        thisContent: String,
        extToDelete: MutableState<Any?>,
        extensionManagerDelegate: Any?,
        navController: Any?,
        context: Any?,
        classId: Int
    ) : this(classId, thisContent, navController, extensionManagerDelegate, extToDelete, context)
    /**
     * Id 6 (theme selection): the action is stored in navController and the preferences in
     * context, so the branch reads them from those slots.
     */
    constructor(
        extensionId: String,
        themeExtensionComponent: ThemeExtensionComponent,
        action: ThemeManagerScreenAction,
        dialogState: MutableState<Any?>,
        preferences: CachedPreferenceModel<*>
    ) : this(6, extensionId, action, themeExtensionComponent, dialogState, preferences)
    /**
     * Id 4 (feedback): the feedback text state becomes extToDelete, whose text is checked for
     * emptiness before anything is sent.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        feedbackText: MutableState<Any?>,
        feedbackLazy: Lazy<*>,
        navController: NavController
    ) : this(4, scope, navController, feedbackLazy, feedbackText, context)
    /**
     * Id 12: the candidate is stored in navController, and the two Lazy values go into
     * extensionManagerDelegate and context in that order.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        candidate: SuggestionCandidate,
        firstLazy: Lazy<*>,
        secondLazy: Lazy<*>
    ) : this(12, scope, candidate, firstLazy, state, secondLazy)
    /**
     * Id 8 (rate us): the BooleanRef goes into navController and the sheet state into context.
     */
    constructor(
        scope: CoroutineScope,
        hasRated: Ref.BooleanRef,
        state: MutableState<Any?>,
        sheetState: ModalBottomSheetState,
        ratingLazy: Lazy<*>
    ) : this(8, scope, hasRated, ratingLazy, state, sheetState)

    /**
     * Lambda<Unit>(0) declares arity zero, so this is the only entry point; it forwards to the id
     * switch.
     */
    override fun invoke() { performAction() }
    private fun performAction(){
        when(classId){
            // Back press: the offer is shown only when the user is eligible and the stored flag is
            // still false.
            11 -> run {
                val offerHandling = extensionManagerDelegate as Lazy<OfferHandling>
                val canShowOffer =
                    offerHandling.value.isEligibleForOfferOnBackPress && !offerHandling.value.prefs.subscriptionOffer.displayLanguageNamesIn.get()
                if (canShowOffer){
                    // The flag is set to true before the sheet opens, so a later back press fails
                    // the check and pops the back stack instead.
                    offerHandling.value.prefs.subscriptionOffer.displayLanguageNamesIn.set(true)
                    extToDelete.value = false
                    ((thisContent as CoroutineScope).launch {
                        BuySubscriptionCoroutine(
                            context as ModalBottomSheetState
                        )
                    })
                }else{
                    (navController as NavController).popBackStack()
                }
            }
            // Undo of an AI task: logs the current field text and prompt details, then restores
            // the previous text.
            10 -> run {
                val promptState = thisContent as MutableState<PromptEntity?>
                // When no prompt is selected, its id, name and category are logged as empty
                // strings.
                Analytics.track("ai_task_undo", mapOf(
                    "content" to ((extToDelete.value as TextFieldValue).text),
                    "prompt_id" to (promptState.value?.id ?: ""),
                    "prompt_name" to (promptState.value?.name ?: ""),
                    "prompt_language" to (extensionManagerDelegate as MutableState<*>).value,
                    "prompt_category" to (promptState.value?.category ?: ""),
                ))
                (navController as MutableState<Any?>).value = false
                // Puts the cursor at the end of the restored text; for "Hello" the selection is
                // TextRange(5), a collapsed range after the last character.
                val ext = (context as MutableState<String>)
                extToDelete.value = TextFieldValue(ext.value, selection = TextRange(ext.value.length))
            }
            // Delete-account confirmation: the typed value must equal the expected String exactly.
            9 -> run {
                if ((thisContent as String) == extToDelete.value) {
                    // On a match, the callback held in extensionManagerDelegate receives the
                    // current value of the state stored in navController.
                    Analytics.track("delete_account_clicked_completed",
                        mapOf("value" to extToDelete.value))
                    (extensionManagerDelegate as (Any?) -> Unit)((navController as MutableState<*>).value)
                } else {
                    // On a mismatch, the event is logged without properties and a short toast is
                    // shown; no callback runs.
                    Analytics.track("delete_account_clicked_failed", null)
                    val ctx = context as Context
                    Toast.makeText(ctx,
                        ctx.getString(R.string.value_does_not_match), Toast.LENGTH_SHORT).show()
                }
            }
            // Logs the click, then runs the rating sheet helper in the given scope with the
            // BooleanRef, state, sheet state and Lazy.
            8 -> run {
                Analytics.track("clicked_rate_us", null)
                ((thisContent as CoroutineScope).launch {
                    InAppRatingBottomSheetCoroutine((navController as Ref.BooleanRef),
                        extToDelete,
                        (context as ModalBottomSheetState),
                        (extensionManagerDelegate as Lazy<*>),
                    )
                })
            }
            // Reset to default writes the same value, 100, to both states and both Int callbacks,
            // then passes false to the Boolean callback.
            7 -> run {
                Analytics.track("theme_layout_settings_submitted", mapOf("type" to "reset_to_default"))
                extToDelete.value = 100
                (thisContent as MutableState<Any?>).value = 100
                (extensionManagerDelegate as (Int) -> Unit)(100)
                (navController as (Int) -> Unit)(100)
                (context as (Boolean) -> Unit)(false)
            }
            // Theme action: the component name is built from the extension id and the component's
            // own id.
            6 -> run {
                val action = navController as ThemeManagerScreenAction
                val name = ExtensionComponentName(thisContent as String, (extensionManagerDelegate as ThemeExtensionComponent).id)
                when (action) {
                    // Day and night selection write the name to the preference that getThemeIdPref
                    // returns for the action; MANAGE only stores the name in the dialog state; any
                    // other action does nothing.
                    ThemeManagerScreenAction.SELECT_DAY,
                    ThemeManagerScreenAction.SELECT_NIGHT -> getThemeIdPref(action, context as CachedPreferenceModel<*>).set(name, true)
                    ThemeManagerScreenAction.MANAGE -> { extToDelete.value = name }
                    else -> {}
                }
            }
            // Adding a Snygg property: both refs are filled before the state write, so they
            // already hold the editor and spec when the state changes to
            // SnyggEmptyPropertyInfoForAdding.
            5 -> run {
                (thisContent as Ref.ObjectRef<SnyggPropertySetEditor?>).element = extensionManagerDelegate as SnyggPropertySetEditor
                (navController as Ref.ObjectRef<SnyggPropertySetSpec?>).element = context as SnyggPropertySetSpec
                extToDelete.value = SnyggEmptyPropertyInfoForAdding
            }
            // Feedback is sent on the IO dispatcher only when the text has at least one character;
            // empty text shows a toast instead.
            4 -> run {
                if ((extToDelete.value as TextFieldValue).text.length > 0) {
                    (thisContent as CoroutineScope).launch(Dispatchers.IO) {
                        FeedbackCoroutine(
                            extToDelete,
                            navController as NavController,
                            extensionManagerDelegate as Lazy<*>
                        )
                    }
                } else {
                    val ctx = context as Context
                    Toast.makeText(ctx, ctx.getString(R.string.please_enter_feedback), Toast.LENGTH_SHORT).show()
                }
            }
            // Meme action: the helper runs on the IO dispatcher with the String, ScreenshotState,
            // Context and the shared state.
            1 -> run {
                (thisContent as CoroutineScope).launch(Dispatchers.IO) {
                    CleverMemeHomeCoroutine(
                        extensionManagerDelegate as String,
                        navController as ScreenshotState,
                        context as Context,
                        extToDelete
                    )
                }
            }
            // Custom tone: only a plan string equal to LicenseType.PREMIUM.value opens the ADD
            // sheet; any other plan gets the SUBSCRIPTION sheet.
            2 -> run {
                val currentPlan = thisContent as String
                Analytics.track("clicked_add_new_custom_tone", mapOf("current_plan" to currentPlan))
                extToDelete.value = if (currentPlan == LicenseType.PREMIUM.value)
                    BottomSheetType.ADD else BottomSheetType.SUBSCRIPTION
                ((extensionManagerDelegate as CoroutineScope).launch {
                    AiRewriteBottomSheetCoroutine(
                        navController as PreviewFieldController,
                        context as ModalBottomSheetState,
                    )
                })
            }
            // Dictionary action: the state is cleared to null before buildUi runs, so buildUi
            // starts from an empty value.
            3 -> run {
                extToDelete.value = null
                buildUi(extToDelete, thisContent as UserDictionaryType,
                    extensionManagerDelegate as DictionaryManager,
                    navController as MutableState<String?>,
                    context as MutableState<String?>
                )
            }
            // Suggestion candidate: the helper runs on the IO dispatcher with the shared state,
            // the candidate and both Lazy values.
            12 -> run {
                ((thisContent as CoroutineScope).launch(Dispatchers.IO) {
                    CandidatesRowCoroutine(
                        extToDelete,
                        navController as SuggestionCandidate,
                        extensionManagerDelegate as Lazy<*>,
                        context as Lazy<*>
                    )
                })
            }
            // Translation replace: the active app falls back to "unknown" when the editor has no
            // package id.
            13 -> run {
                Analytics.track("clicked_replace_text_on_translate",
                    mapOf("active_app" to
                            "${((extensionManagerDelegate as Lazy<EditorInstance>)
                                .value.currentInputPackageId) ?: "unknown"}",
                        "is_selected" to "${(extToDelete.value as RequestedText).isSelected}",
                        "selected_language" to (thisContent as MutableState<*>).value
                    )
                )
                // With no selection the whole text is replaced by the translation; otherwise only
                // the selected part is.
                with(extensionManagerDelegate as Lazy<EditorInstance>) {
                    if (value.selectedText.isEmpty())
                        value.replaceText((navController as MutableState<String>).value)
                    else value.replaceSelectedText((navController as MutableState<String>).value)
                }
                (context as Lazy<KeyboardManager>).value.activeState.setImeUiMode(ImeUiMode.TEXT)
            }
            // Extension delete: a null extension in the state throws inside runCatching, so it
            // takes the failure path and shows the error toast with the exception message.
            0 -> run {
                runCatching { (extensionManagerDelegate as Lazy<ExtensionManager>).value.delete((extToDelete.value as Extension?)!!) }
                    .onSuccess { (navController as NavController).popBackStack() }
                    .onFailure {
                        (context as Context).showLongToast(
                            R.string.error__snackbar_message,
                            "error_message" to it.localizedMessage
                        )
                    }
                // The state is cleared after both success and failure.
                extToDelete.value = null
            }
            else -> run {
                (thisContent as PreferenceData<Number>).set(extensionManagerDelegate as Number)
                (navController as PreferenceData<Number>).set(context as Number)
                // After both preferences are written, the state is set to false.
                extToDelete.value = false
            }
        }
    }

}
