/*
 * Carries out a confirmed delete of either a grammar profile or a custom tone from the keyboard
 * preferences. The two public constructors choose the mode and pack their different arguments into
 * the same private fields, so invoke casts each field back to the type its mode's constructor
 * stored. Each path clears the pending-delete state, logs analytics, rewrites the preference, asks
 * the lazily created PromptSyncer to sync, and shows a toast.
 */
package app.grammar.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.analytics2.AnalyticsValues
import app.grammar.GrammarProfileRegistry
import app.navigation.AppPrefs
import app.storage.prefs.PrefWriter
import app.storage.prefs.PreferenceModelDelegate
import app.sync.PromptSyncer
import app.tones.CustomTones
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import kotlin.Lazy

/**
 * Confirmed deletion: mode 0 removes a grammar profile, mode 1 removes a custom tone.
 * Both then trigger a prompt sync and show a confirmation toast.
 */
internal class GrammarDeleteTask private constructor(
    private val mode: Int,
    private val itemId: String,
    private val pendingDelete: MutableState<*>,
    private val nameTrigger: Any,
    private val toastContext: Context,
    private val stringContext: Context,
    private val repositoryProvider: PreferenceModelDelegate<AppPrefs>,
    private val viewModelHolder: Lazy<PromptSyncer>,
) : () -> Unit {

    /**
     * Profile deletion (mode 0): the profile name is kept in nameTrigger, and invoke later
     * compares it against the built-in profiles to mark the analytics event as custom or built-in.
     */
    constructor(
        profileId: String,
        profileName: String,
        pendingDelete: MutableState<GrammarProfile?>,
        toastContext: Context,
        stringContext: Context,
        repositoryProvider: PreferenceModelDelegate<AppPrefs>,
        viewModelHolder: Lazy<PromptSyncer>,
    ) : this(0, profileId, pendingDelete, profileName, toastContext, stringContext, repositoryProvider, viewModelHolder)

    /**
     * Tone deletion (mode 1): the customTones state is kept in nameTrigger, so invoke can both
     * read the current joined string and write back the shortened one.
     */
    constructor(
        tone: String,
        pendingDelete: MutableState<String?>,
        customTones: MutableState<String>,
        toastContext: Context,
        stringContext: Context,
        repositoryProvider: PreferenceModelDelegate<AppPrefs>,
        viewModelHolder: Lazy<PromptSyncer>,
    ) : this(1, tone, pendingDelete, customTones, toastContext, stringContext, repositoryProvider, viewModelHolder)

    /**
     * The unchecked casts hold only because each constructor pairs its mode with matching field
     * types; a new mode needs its own constructor that keeps that pairing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            // Clearing pendingDelete happens before any other step, so it is reset even if a later
            // step throws.
            0 -> {
                (pendingDelete as MutableState<Any?>).value = null

                val id = itemId
                val name = nameTrigger as String
                // A profile is custom unless a built-in one has the same id and name.
                val isCustom = GrammarProfileRegistry.builtInProfiles()
                    .none { it.id == id && it.name == name }
                AnalyticsFacade.logEvent(
                    "remove_grammar_profile",
                    mapOf("name" to AnalyticsValues.profileName(name, isCustom)),
                )
                // The delegated prefs is read through repositoryProvider only at this point, when
                // the delete runs.
                val prefs by repositoryProvider
                val current = prefs.grammar.profiles.get()
                // The stored JSON is decoded, every entry with the same id is removed, and the
                // list is encoded again; with no match the unchanged list is still written and
                // synced.
                val profiles = PrefWriter.readList<GrammarProfile>(current).toMutableList()
                profiles.removeAll { it.id == id }
                val json = com.google.gson.Gson().toJson(profiles)
                prefs.grammar.profiles.set(json, true)
                // Reading value creates the PromptSyncer on first use, so nothing is built until a
                // delete is confirmed.
                val viewModel = viewModelHolder.value
                viewModel.triggerSync()
                Toast.makeText(toastContext, stringContext.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
            }
            else -> {
                (pendingDelete as MutableState<Any?>).value = null

                val tone = itemId
                AnalyticsFacade.logEvent("remove_custom_tone", mapOf("tone_length" to tone.length))
                val customTones = nameTrigger as MutableState<String>
                // Tones are split from the stored string, one exact match is removed, and the rest
                // are joined again.
                val tones = CustomTones.split(customTones.value)
                tones.remove(tone)
                // An empty stored string gets an empty separator; otherwise tones rejoin with
                // "||,||", so ["calm", "warm"] becomes "calm||,||warm".
                val joined = tones.joinToString(if (customTones.value.isEmpty()) "" else "||,||")
                val prefs by repositoryProvider
                // customTones.value is updated here. The deletion reaches both the preference and
                // this state.
                PrefWriter.write(prefs.grammar.customTones, joined)
                // The state is set after the preference write, so the UI shows the list that was
                // saved.
                customTones.value = joined
                val viewModel = viewModelHolder.value
                viewModel.triggerSync()
                Toast.makeText(toastContext, stringContext.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
