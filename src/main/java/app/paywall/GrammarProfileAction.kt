/*
 * Packs three grammar profile editor actions into one () -> Unit so it can be passed as a click
 * handler. Each public constructor fixes a mode and fills the generic slots target, scopeOrProfile
 * and extra with mode-specific objects; invoke switches on the mode and casts the slots back.
 * Modes 0 and 1 hand all state to submitGrammarProfile. Mode 2 runs saveProfile, which rewrites
 * the stored profile list, refreshes the syncer, logs analytics, clears the form and calls
 * navController.f().
 */
package app.paywall

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics2.AnalyticsFacade
import app.analytics2.TextStatsHelper
import app.grammar.parseGrammarProfiles
import app.prefs.PrefsHolder
import app.prefs.appPrefs
import app.signin.RatingPromptPolicy
import app.sync.PromptSyncer
import app.theme.StringResources
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Actions of the grammar profile editor. Mode 0 hides the visible sheet or else submits the form,
 * mode 1 always submits the form, mode 2 stores the profile in the preferences.
 */
@OptIn(ExperimentalMaterial3Api::class)
class GrammarProfileAction private constructor(
    private val mode: Int,
    private val target: Any?,
    private val scopeOrProfile: Any?,
    private val nameState: MutableState<String>,
    private val navController: L3.o_2,
    private val promptSyncer: Lazy<PromptSyncer>,
    private val originalName: String?,
    private val ratingPolicy: Lazy<RatingPromptPolicy>,
    private val promptState: MutableState<TextFieldValue>,
    private val defaultNameState: MutableState<String?>,
    private val showFormState: MutableState<Boolean>,
    private val extra: Any?,
) : () -> Unit {

    /**
     * Mode 0: target holds the sheet state, scopeOrProfile the coroutine scope and extra the extra
     * state.
     */
    constructor(
        sheetState: SheetState,
        scope: CoroutineScope,
        nameState: MutableState<String>,
        navController: L3.o_2,
        promptSyncer: Lazy<PromptSyncer>,
        originalName: String?,
        ratingPolicy: Lazy<RatingPromptPolicy>,
        promptState: MutableState<TextFieldValue>,
        defaultNameState: MutableState<String?>,
        showFormState: MutableState<Boolean>,
        extraState: MutableState<*>,
    ) : this(
        0, sheetState, scope, nameState, navController, promptSyncer, originalName, ratingPolicy,
        promptState, defaultNameState, showFormState, extraState,
    )

    /**
     * Mode 2: target holds the context, scopeOrProfile the edited profile (or null for a new one),
     * and extra the preferences holder.
     */
    constructor(
        nameState: MutableState<String>,
        context: Context,
        prefsHolder: PrefsHolder,
        profile: GrammarProfile?,
        originalName: String?,
        promptState: MutableState<TextFieldValue>,
        defaultNameState: MutableState<String?>,
        promptSyncer: Lazy<PromptSyncer>,
        showFormState: MutableState<Boolean>,
        ratingPolicy: Lazy<RatingPromptPolicy>,
        navController: L3.o_2,
    ) : this(
        2, context, profile, nameState, navController, promptSyncer, originalName, ratingPolicy,
        promptState, defaultNameState, showFormState, prefsHolder,
    )

    /**
     * Mode 1 uses the same slot layout as mode 0, though its parameters come in a different order.
     */
    constructor(
        nameState: MutableState<String>,
        scope: CoroutineScope,
        navController: L3.o_2,
        promptSyncer: Lazy<PromptSyncer>,
        originalName: String?,
        ratingPolicy: Lazy<RatingPromptPolicy>,
        promptState: MutableState<TextFieldValue>,
        defaultNameState: MutableState<String?>,
        showFormState: MutableState<Boolean>,
        sheetState: SheetState,
        extraState: MutableState<*>,
    ) : this(
        1, sheetState, scope, nameState, navController, promptSyncer, originalName, ratingPolicy,
        promptState, defaultNameState, showFormState, extraState,
    )

    /**
     * The casts hold only because the private constructor is reached solely through the three
     * constructors above; a slot with the wrong type would throw ClassCastException here.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                val sheetState = target as SheetState
                val scope = scopeOrProfile as CoroutineScope
                if (sheetState.isVisible) {
                    // hide() suspends, so it runs in a launched coroutine and invoke returns at
                    // once.
                    scope.launch { sheetState.hide() }
                } else {
                    submitGrammarProfile(
                        sheetState, scope, nameState, navController, promptSyncer, originalName,
                        ratingPolicy, promptState, defaultNameState, showFormState, extra as MutableState<*>,
                    )
                }
            }

            1 ->
                submitGrammarProfile(
                    target as SheetState, scopeOrProfile as CoroutineScope, nameState, navController,
                    promptSyncer, originalName, ratingPolicy, promptState, defaultNameState, showFormState,
                    extra as MutableState<*>,
                )

            else -> saveProfile()
        }
    }

    private fun saveProfile() {
        val context = target as Context
        // An empty name only shows a toast, and nothing is read or written. A name made of spaces
        // has a nonzero length and is saved.
        if (nameState.value.length == 0) {
            Toast.makeText(
                context,
                context.getString(StringResources.please_enter_profile_name),
                Toast.LENGTH_SHORT,
            ).show()
        } else {
            val prefsHolder = extra as PrefsHolder
            val profiles = parseGrammarProfiles(appPrefs(prefsHolder).grammar.profiles.get())
            // A null profile means the form creates a new entry.
            val editedProfile = scopeOrProfile as GrammarProfile?

            var existingId: String? = null
            if (editedProfile != null) {
                // Look up by id first, then by equal content under the edited profile's id
                val match = profiles.firstOrNull { it.id == editedProfile.id }
                    ?: profiles.firstOrNull { it.copy(id = editedProfile.id) == editedProfile }
                // existingId takes the stored match's id, which can differ from the edited
                // profile's id when the content fallback found the match.
                if (match != null) {
                    existingId = match.id
                }
            }
            // An edited profile with no match in storage is treated as new and is appended under a
            // fresh id.
            val isUpdate = existingId != null

            val updatedProfiles = if (isUpdate) {
                // Every stored entry with existingId is rewritten; the others pass through
                // unchanged, so the list order is kept.
                profiles.map { profile ->
                    if (profile.id == existingId) {
                        // Example: with originalName "Formal", stored name "Formal tone" and typed
                        // "Formal", the entry keeps "Formal tone"; typed "Casual" replaces it.
                        // Prompt and originalPrompt both take the current text.
                        val typed = nameState.value
                        val storedName = profile.name
                        val defaultName = defaultNameState.value
                        // An unchanged default name keeps the stored one
                        profile.copy(
                            name = if (originalName != null && typed == originalName ||
                                defaultName != null && typed == defaultName
                            ) storedName else typed,
                            prompt = promptState.value.text,
                            originalPrompt = promptState.value.text,
                        )
                    } else {
                        profile
                    }
                }
            } else {
                // New entries go at the end with the id "grammar_" plus a random UUID, and with
                // the typed name and prompt.
                profiles + GrammarProfile(
                    "grammar_" + UUID.randomUUID(),
                    nameState.value,
                    "\u270d\ufe0f",
                    promptState.value.text,
                    null,
                    promptState.value.text,
                )
            }

            // The whole list is serialized and overwrites the stored value; refresh is called only
            // after that write.
            val json = Gson().toJson(updatedProfiles)
            appPrefs(prefsHolder).grammar.profiles.set(json, true)
            promptSyncer.value.refresh()

            val eventName = if (isUpdate) "update_grammar_profile" else "save_grammar_profile"
            // name_length is read before the form is cleared below. The prompt's text statistics
            // are merged in and override any key that collides.
            val params = mapOf("name_length" to nameState.value.length) +
                TextStatsHelper.textStats(promptState.value.text, "prompt")
            AnalyticsFacade.logEvent(eventName, params)

            // The form is reset only after logging; resetting it earlier would make the event
            // report an empty name and prompt.
            showFormState.value = false
            promptState.value = TextFieldValue("")
            nameState.value = ""
            // Only newly created profiles are recorded with the rating policy.
            if (!isUpdate) {
                ratingPolicy.value.recordAction(20, true)
            }
            Toast.makeText(
                context,
                context.getString(StringResources.profile_saved),
                Toast.LENGTH_SHORT,
            ).show()
            navController.f()
        }
    }
}
