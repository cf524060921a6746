/*
 * Bundles five UI actions into one no-argument function: undoing an AI task's text change,
 * restoring a backup, submitting feedback, starting a subscription purchase and saving a custom
 * grammar profile. Each public constructor fixes the id and spreads its typed arguments over the
 * same eight untyped slots in its own order. invoke casts those slots back per branch, so a
 * constructor's slot order and its branch's casts must change together. Restore and feedback run
 * inside coroutines on the supplied scope, the purchase branch starts one there and then carries
 * on, and undo and profile saving run synchronously.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import android.content.Context
import android.widget.Toast
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.home.advanced.Backup.FilesSelector
import com.syrono.ai.keyboard.app.home.advanced.restoreBackup
import com.syrono.ai.keyboard.app.home.ai_settings.parseGrammarProfilesSafely
import com.syrono.ai.keyboard.app.home.feedback.submitFeedback
import com.syrono.ai.keyboard.app.setup.launchBuySubscription
import com.syrono.ai.keyboard.app.setup.proceedToBuySubscription
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import com.google.gson.Gson
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One action class shared by several screens; classId selects which action runs.
class PromptSaveAction private constructor(
    val classId: Int,
    val stateA: MutableState<*>,
    val stateB: MutableState<*>,
    val valueC: Any,
    val valueD: Any,
    val valueE: Any,
    val valueF: Any,
    val valueG: Any
) : () -> Unit {

    // Restore a backup
    constructor(
        context: Context,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        navController: NavHostController,
        filesSelector: FilesSelector,
        model: CachedPreferenceModel<*>,
        scope: CoroutineScope
    ) : this(1, stateA, stateB, scope, context, navController, filesSelector, model)

    // Save a grammar profile
    constructor(
        stateA: MutableState<*>,
        context: Context,
        model: CachedPreferenceModel<*>,
        stateB: MutableState<*>,
        lazyValue: Lazy<*>,
        navController: NavHostController,
        valueC: MutableState<*>
    ) : this(4, stateA, stateB, valueC, context, navController, model, lazyValue)

    // Undo an AI task
    constructor(
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        valueC: MutableState<*>,
        valueD: MutableState<*>,
        valueE: MutableState<*>,
        valueF: MutableState<*>,
        valueG: MutableState<*>
    ) : this(0, stateA, stateB, valueC, valueD, valueE, valueF, valueG)

    // Submit feedback
    constructor(
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        valueC: MutableState<*>,
        valueD: MutableState<*>,
        navController: NavHostController,
        lazyValue: Lazy<*>,
        scope: CoroutineScope
    ) : this(2, stateA, stateB, valueC, valueD, scope, lazyValue, navController)

    // Buy a subscription
    constructor(
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState,
        function: Function3<*, *, *, *>,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        lazyValue: Lazy<*>,
        valueC: MutableState<*>
    ) : this(3, stateA, stateB, valueC, scope, sheetState, function, lazyValue)

    override fun invoke() {
        when (classId) {
            // Undo reports the current text, clears two Boolean flags and the nullable slot, then
            // restores the saved original text.
            0 -> {
                val textState = stateA as MutableState<TextFieldValue>
                // The prompt may be null, so its id, name and category each fall back to an empty
                // string. The language is sent as the raw value of the third state.
                val prompt = stateB.value as PromptEntity?
                Analytics.track(
                    "ai_task_undo",
                    mapOf(
                        "content" to textState.value.text,
                        "prompt_id" to (prompt?.id ?: ""),
                        "prompt_name" to (prompt?.name ?: ""),
                        "prompt_language" to (valueC as MutableState<*>).value,
                        "prompt_category" to (prompt?.category ?: "")
                    )
                )
                (valueD as MutableState<Boolean>).value = false
                (valueE as MutableState<Boolean>).value = false
                (valueF as MutableState<Any?>).value = null
                // Put the original text back with the cursor at its end
                val originalState = valueG as MutableState<String>
                val original = originalState.value
                val length = originalState.value.length
                // Example: an original of "Hello" gives TextRange(5, 5), a collapsed selection
                // that acts as a cursor after the last character.
                textState.value = TextFieldValue(original, TextRange(length, length))
            }
            1 -> {
                // Slots follow the restore constructor: valueC is the scope, valueD the context,
                // valueE the nav controller, valueF the selector and valueG the preference model.
                val context = valueD as Context
                val model = valueG as CachedPreferenceModel<*>
                val navController = valueE as NavHostController
                val filesSelector = valueF as FilesSelector
                (valueC as CoroutineScope).launch(Dispatchers.Main) {
                    // The work runs on the main dispatcher, and both states are passed to
                    // restoreBackup unchanged.
                    restoreBackup(context, navController, filesSelector, stateA, stateB, model)
                }
            }
            2 -> {
                // Empty feedback text does nothing. Otherwise the second flag is set to true
                // before the IO coroutine starts, so it is already true while submitFeedback runs.
                if ((stateA.value as TextFieldValue).text.isNotEmpty()) {
                    (stateB as MutableState<Boolean>).value = true
                    // Slots follow the feedback constructor: valueE is the scope, valueF the lazy
                    // value, valueG the nav controller, and valueC and valueD are the caller's
                    // extra states.
                    val navController = valueG as NavHostController
                    val state2 = valueD as MutableState<*>
                    val lazyValue = valueF as Lazy<*>
                    val model = valueC as MutableState<*>
                    (valueE as CoroutineScope).launch(Dispatchers.IO) {
                        submitFeedback(
                            lazyValue, model, stateA, navController, stateB, state2
                        )
                    }
                }
            }
            3 -> {
                // Slots follow the purchase constructor: valueD is the scope, valueE the sheet
                // state, valueF the function and valueG the lazy value.
                val sheetState = valueE as ModalBottomSheetState
                (valueD as CoroutineScope).launch {
                    launchBuySubscription(sheetState)
                }
                // launch returns at once, so this call does not wait for launchBuySubscription and
                // may run before the sheet call completes.
                proceedToBuySubscription(
                    valueF as Function3<*, *, *, *>,
                    stateA,
                    stateB,
                    valueG as Lazy<*>,
                    valueC as MutableState<*>
                )
            }
            else -> {
                // Slots follow the profile constructor: valueD is the context, valueE the nav
                // controller, valueF the preference model, valueG the lazy rating manager and
                // valueC a Boolean flag.
                val nameState = stateA as MutableState<String>
                val promptState = stateB as MutableState<TextFieldValue>
                val context = valueD as Context
                // Only an empty name is rejected, so a name made only of spaces still passes.
                if (nameState.value.length == 0) {
                    Toast.makeText(context, context.getString(R.string.please_enter_profile_name), Toast.LENGTH_SHORT).show()
                } else {
                    val model = valueF as CachedPreferenceModel<AppPrefs>
                    val prefs by model
                    // The stored profile list is parsed back from its JSON string, the new profile
                    // is appended, and the whole list is written back as JSON.
                    val profiles = parseGrammarProfilesSafely(prefs.chatGpt.grammarProfiles.get())
                    // Example: the name "Formal" gives "Formal_" followed by a random UUID, so two
                    // profiles with the same name still get distinct ids.
                    val id = nameState.value + "_" + UUID.randomUUID()
                    // The prompt text fills both the fourth and the sixth constructor argument,
                    // with null in the fifth.
                    val updated = profiles + GrammarProfile(
                        id,
                        nameState.value,
                        "\u270d\ufe0f",
                        promptState.value.text,
                        null,
                        promptState.value.text
                    )
                    val json = Gson().toJson(updated)
                    prefs.chatGpt.grammarProfiles.set(json, true)
                    Analytics.track(
                        "save_grammar_profile",
                        mapOf(
                            "name" to nameState.value,
                            "prompt" to promptState.value.text
                        )
                    )
                    (valueC as MutableState<Boolean>).value = false
                    // The inputs are cleared only after the profile and the analytics event have
                    // read them.
                    promptState.value = TextFieldValue("")
                    nameState.value = ""
                    (valueG as Lazy<InAppRatingManager>).value.updateScore(20, true)
                    // This runs after the rating score is raised by 20, and popping the back stack
                    // afterwards leaves the editing screen.
                    Toast.makeText(context, context.getString(R.string.profile_saved), Toast.LENGTH_SHORT).show()
                    (valueE as NavHostController).popBackStack()
                }
            }
        }
    }
}
