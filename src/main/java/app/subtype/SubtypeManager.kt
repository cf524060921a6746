package app.subtype

import android.content.Context
import app.navigation.AppPrefs
import app.pointers.LanguageTag
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.voice_input.supportedVoiceLanguages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.ListSerializer

/**
 * Holds the user's keyboard subtypes (language + layouts) and which one is active. The list is
 * stored as JSON in the localization prefs; stored lists from older versions are brought up to date
 * with [SubtypeUpgrades] when they are read.
 */
class SubtypeManager(private val context: Context) {
    private val prefs by florisPreferenceModel()

    private val _subtypesFlow = MutableStateFlow<List<Subtype>>(emptyList())
    val subtypesFlow: StateFlow<List<Subtype>> = _subtypesFlow.asStateFlow()
    val subtypes: List<Subtype> get() = _subtypesFlow.value

    private val _activeSubtypeFlow = MutableStateFlow(Subtype.DEFAULT)
    val activeSubtypeFlow: StateFlow<Subtype> = _activeSubtypeFlow.asStateFlow()
    val activeSubtype: Subtype get() = _activeSubtypeFlow.value

    /** Called with the subtype being left, before the active subtype changes through a user switch. */
    private var beforeUserSwitch: ((Subtype) -> Unit)? = null

    init {
        loadSubtypes()
    }

    /** Reads the stored list (upgrading it when it was written by an older version), or seeds one. */
    private fun loadSubtypes() {
        val json = SubtypeUpgrades.getSubtypeJsonConfig()
        val stored = runCatching {
            json.decodeFromString(ListSerializer(Subtype.serializer()), prefs.localization.subtypes.get())
        }.getOrElse { emptyList() }
        val upgradesDone = prefs.localization.subtypeUpgradesDone.get()
        val activeId = prefs.localization.activeSubtypeId.get()
        val list = if (stored.isNotEmpty() && upgradesDone < SubtypeUpgrades.getSubtypeUpgradesVersion()) {
            SubtypeUpgrades.applySubtypeUpgrades(upgradesDone, stored).also { persistNewSubtypeList(it) }
        } else {
            stored
        }
        if (list.isEmpty()) {
            val seed = createSeed(null, Subtype.DEFAULT, 0L)
            persistNewSubtypeList(seed.list)
            _subtypesFlow.value = seed.list
            setActive(seed.active)
        } else {
            _subtypesFlow.value = list
            setActive(list.firstOrNull { it.id == activeId } ?: list.first())
        }
        if (upgradesDone < SubtypeUpgrades.getSubtypeUpgradesVersion()) {
            prefs.localization.subtypeUpgradesDone.set(SubtypeUpgrades.getSubtypeUpgradesVersion())
        }
    }

    /** Stores [list] and publishes it; the active subtype follows its entry in the new list. */
    fun persistNewSubtypeList(list: List<Subtype>) {
        val json = SubtypeUpgrades.getSubtypeJsonConfig()
        prefs.localization.subtypes.set(json.encodeToString(ListSerializer(Subtype.serializer()), list))
        _subtypesFlow.value = list
        val active = list.firstOrNull { it.id == activeSubtype.id }
        if (active != null) {
            setActive(active)
        } else if (list.isNotEmpty()) {
            setActive(list.first())
        }
    }

    private fun setActive(subtype: Subtype) {
        prefs.localization.activeSubtypeId.set(subtype.id)
        _activeSubtypeFlow.value = subtype
    }

    /**
     * Adds [subtype] under a new id. Returns false, adding nothing, when a subtype with the same
     * configuration is already in the list.
     */
    fun addSubtype(subtype: Subtype): Boolean {
        val list = subtypes
        if (list.any { it.matchesConfig(subtype) }) return false
        val id = (list.maxOfOrNull { it.id } ?: -1L) + 1L
        persistNewSubtypeList(list + subtype.copy(id = id))
        return true
    }

    /** Removes the subtype with [subtype]'s id; the last one can't be removed. */
    fun removeSubtype(subtype: Subtype) {
        val list = subtypes
        if (list.size <= 1) return
        persistNewSubtypeList(list.filter { it.id != subtype.id })
    }

    /** Replaces the stored subtype that has [subtype]'s id. */
    fun modifySubtypeWithSameId(subtype: Subtype) {
        persistNewSubtypeList(subtypes.map { if (it.id == subtype.id) subtype else it })
    }

    fun setBeforeUserSwitch(callback: (Subtype) -> Unit) {
        beforeUserSwitch = callback
    }

    /** Makes the listed subtype with [subtype]'s id the active one. */
    fun setActiveSubtype(subtype: Subtype) {
        val target = subtypes.firstOrNull { it.id == subtype.id } ?: return
        if (target.id != activeSubtype.id) beforeUserSwitch?.invoke(activeSubtype)
        setActive(target)
    }

    fun switchToSubtypeById(id: Long) {
        subtypes.firstOrNull { it.id == id }?.let { setActiveSubtype(it) }
    }

    /** Moves to the next (or previous) subtype in the list, wrapping around. */
    fun switchToNextSubtype(isNext: Boolean = true) {
        val next = SubtypeUpgrades.cycleSubtype(subtypes, activeSubtype, isNext) ?: return
        setActiveSubtype(next)
    }

    /** The languages of the user's subtypes, in list order, each once. */
    fun getLanguages(): List<LanguageTag> = subtypes.map { it.primaryLocale }.distinct()

    /**
     * The languages the AI features (translate, rewrite) work in, by English name: the app's
     * catalogue of AI-supported languages.
     */
    val availableLanguageSupportedByGpt: List<String>
        get() = supportedVoiceLanguages.map { it.displayName }

    fun getAvailableLanguages(): List<String> = availableLanguageSupportedByGpt

    /**
     * The translation targets: the user's keyboard languages first, then the other supported
     * languages; the supported list alone when building it fails.
     */
    val availableLanguagesForTranslation: Flow<List<String>> = flow {
        subtypesFlow.collect(MappedFlowCollector(FilteredFlowCollector(this, this@SubtypeManager)))
    }.catch { cause -> LayoutListEmitter(this@SubtypeManager)(this, cause) }

    /** Puts [language] at the end of the translation languages picked last ("||"-separated, newest last). */
    fun addLanguageToRecentLanguageList(language: String) {
        val pref = prefs.chatGpt.lastPickedLanguagesForTranslations
        val kept = pref.get().split("||").filter { it.isNotEmpty() && it != language }
        pref.set((kept + language).joinToString("||"))
    }

    companion object {
        /** The languages picked last for translation first (newest first); the rest keep their order. */
        @JvmStatic
        fun <T> sortChatGptLanguagesByLastPicked(list: List<T>, prefs: AppPrefs): List<T> {
            val lastPicked = prefs.chatGpt.lastPickedLanguagesForTranslations.get()
            // Empty pieces are dropped and the order is reversed, so the most recently appended
            // entry comes first. For example, "en||de||" gives ["de", "en"].
            val lastPickedLanguages = lastPicked.split("||").filter { it.isNotEmpty() }.reversed()
            return list.sortedBy { item ->
                val index = lastPickedLanguages.indexOf(item.toString())
                if (index < 0) Int.MAX_VALUE else index
            }
        }
    }
}
