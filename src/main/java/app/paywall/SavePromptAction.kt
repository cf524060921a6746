/*
 * Implements one zero-argument click handler that either reports an upgrade click or saves a
 * prompt, depending on variant. Two constructors fill the same loosely typed fields: one fixes
 * variant to 3 for saving, and the other takes variant and the argument shapes the upgrade
 * branches need. invoke casts each field back to the type its branch expects, so a handler must be
 * built with the constructor that matches its variant. The save path blocks double submission
 * through isSavingState, reuses or builds an id, records usage and analytics, and then hands the
 * write to SubscriptionCardLite1Action on the main dispatcher.
 */
package app.paywall

import account.SubscriptionManager
import app.analytics2.AnalyticsFacade
import analytics.StringUtils2
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prompts.SubscriptionCardLite1Action
import java.util.UUID

@Suppress("UNCHECKED_CAST")
class SavePromptAction : () -> Unit {
    /**
     * Selects the branch in invoke: 0, 1 and 2 are upgrade clicks, and any other value runs the
     * save.
     */
    private val variant: Int
    private val prompt: String
    private val isEdit: Boolean
    private val promptIdState: MutableState<Any?>
    private val repository: Any?
    private val addToKeyboard: Boolean
    /**
     * Fields typed Any hold different types per constructor; for example, scope is a
     * CoroutineScope from the first constructor but a Context from the second.
     */
    private val scope: Any
    private val isSavingState: MutableState<Boolean>
    private val nameState: MutableState<String>
    private val idState: MutableState<String?>
    private val prefixState: Any
    private val sheetController: Lazy<Any?>
    private val entity: Any?
    private val context: Context
    private val navigator: Lazy<Any?>

    constructor(
        prompt: String,
        isEdit: Boolean,
        promptIdState: MutableState<Any?>,
        repository: NavHostController,
        addToKeyboard: Boolean,
        scope: CoroutineScope,
        isSavingState: MutableState<Boolean>,
        nameState: MutableState<String>,
        idState: MutableState<String?>,
        prefixState: MutableState<String?>,
        sheetController: Lazy<Any?>,
        entity: PromptEntity?,
        context: Context,
        navigator: Lazy<Any?>
    ) {
        // Fixed to 3 so this constructor always reaches the save branch, whose casts expect the
        // NavHostController, CoroutineScope, MutableState prefix and PromptEntity received here.
        this.variant = 3
        this.prompt = prompt
        this.isEdit = isEdit
        this.promptIdState = promptIdState
        this.repository = repository
        this.addToKeyboard = addToKeyboard
        this.scope = scope
        this.isSavingState = isSavingState
        this.nameState = nameState
        this.idState = idState
        this.prefixState = prefixState
        this.sheetController = sheetController
        this.entity = entity
        this.context = context
        this.navigator = navigator
    }

    /**
     * Feeds the upgrade branches: here prefixState is a three-argument callback and entity is a
     * String, matching the casts in variants 0 to 2.
     */
    constructor(
        isEdit: Boolean,
        repository: Boolean?,
        context: Context,
        scope: Context,
        addToKeyboard: Boolean,
        prefixState: (Any?, Any?, Any?) -> Unit,
        promptIdState: MutableState<Any?>,
        isSavingState: MutableState<Boolean>,
        prompt: String,
        entity: String?,
        sheetController: Lazy<Any?>,
        nameState: MutableState<String>,
        navigator: Lazy<Any?>,
        idState: MutableState<String?>,
        variant: Int
    ) {
        this.variant = variant
        this.isEdit = isEdit
        this.repository = repository
        this.context = context
        this.scope = scope
        this.addToKeyboard = addToKeyboard
        this.prefixState = prefixState
        this.promptIdState = promptIdState
        this.isSavingState = isSavingState
        this.prompt = prompt
        this.entity = entity
        this.sheetController = sheetController
        this.nameState = nameState
        this.navigator = navigator
        this.idState = idState
    }

    override fun invoke() {
        // Variants 0-2 forward an upgrade click with its source; the default variant saves the prompt.
        when (variant) {
            0 -> handleUpgradeClick(
                this.isEdit, this.repository as Boolean?, this.context, this.scope as Context, this.addToKeyboard,
                this.prefixState as (Any?, Any?, Any?) -> Unit, this.promptIdState, this.isSavingState, this.prompt,
                this.entity as String?, this.sheetController, this.nameState, this.navigator, this.idState,
                "upgrade_button"
            )

            1 -> handleUpgradeClick(
                this.isEdit, this.repository as Boolean?, this.context, this.scope as Context, this.addToKeyboard,
                this.prefixState as (Any?, Any?, Any?) -> Unit, this.promptIdState, this.isSavingState, this.prompt,
                this.entity as String?, this.sheetController, this.nameState, this.navigator, this.idState,
                "bottom_button"
            )

            2 -> handleUpgradeClick(
                this.isEdit, this.repository as Boolean?, this.context, this.scope as Context, this.addToKeyboard,
                this.prefixState as (Any?, Any?, Any?) -> Unit, this.promptIdState, this.isSavingState, this.prompt,
                this.entity as String?, this.sheetController, this.nameState, this.navigator, this.idState,
                "upgrade_card"
            )

            else -> {
                // Ignores clicks while a save is already running, so rapid taps cannot launch two
                // writes.
                if (!this.isSavingState.value) {
                    val name = this.nameState.value
                    // An edit needs an existing prompt id, while a new prompt needs none; a blank
                    // name or prompt text such as "  " also makes the click do nothing.
                    val isPromptIdNull = this.isEdit && this.promptIdState.value == null
                    if (!isPromptIdNull && !name.isBlank() && !this.prompt.isBlank()) {
                        // Set before the coroutine is launched so the guard above rejects further
                        // clicks from this point on.
                        this.isSavingState.value = true
                        // The save branch requires repository to be a NavHostController and scope
                        // a CoroutineScope; the final write runs in SubscriptionCardLite1Action on
                        // Dispatchers.Main with the id, this controller, its back-stack entry and
                        // the saving state.
                        val navController = this.repository as NavHostController
                        // Captured at click time and passed to the save action; it is null if the
                        // controller has no current entry.
                        val registeredId = navController.currentBackStackEntry
                        var id = this.idState.value
                        val prefixHolder = this.prefixState as MutableState<String?>
                        val prefix = prefixHolder.value
                        // Reuses an existing id, otherwise prefixes a random UUID: with a null
                        // prefix the id is only the UUID text, and with prefix "lib_" it is "lib_"
                        // followed by the UUID.
                        if (id == null) {
                            id = (prefix ?: "") + UUID.randomUUID().toString()
                        }
                        // Only new prompts write the generated id back to idState; edits leave it
                        // unchanged.
                        if (!this.isEdit) {
                            this.idState.value = id
                        }
                        (this.sheetController.value as SubscriptionManager).registerUsage(20, true)
                        // is_from_library is "true" exactly when a prefix is set, while is_edit is
                        // sent as a string and the lengths and word count as numbers.
                        AnalyticsFacade.trackEvent(
                            "create_ai_tasks",
                            mapOf(
                                Pair("is_edit", this.isEdit.toString()),
                                Pair("name_length", this.nameState.value.length),
                                Pair("prompt_length", this.prompt.length),
                                Pair("prompt_word_count", StringUtils2.countWords(this.prompt)),
                                Pair("add_to_keyboard", this.addToKeyboard),
                                Pair("is_from_library", (prefixHolder.value != null).toString())
                            )
                        )
                        (this.scope as CoroutineScope).launch(
                            Dispatchers.Main,
                            block = SubscriptionCardLite1Action(
                                this.isEdit,
                                this.promptIdState,
                                this.prompt,
                                this.addToKeyboard,
                                id,
                                this.entity as PromptEntity?,
                                this.context,
                                this.navigator,
                                this.nameState,
                                navController,
                                registeredId,
                                this.isSavingState
                            )
                        )
                    }
                }
            }
        }
    }
}
