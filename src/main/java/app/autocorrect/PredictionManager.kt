/*
 * Keeps one word-prediction engine for the active language and answers tap, next-word and glide
 * prediction requests from it. A full load (loadLanguage) runs under loadMutex: it clears the
 * engine, picks an installed pack, builds a DecoderEngine from the pack's lexicon, typo list,
 * channel file and policy, then feeds in user dictionary words, typed words and emoji data.
 * hotSwapPack tries swapInNewPack first, which builds the replacement outside the lock and only
 * installs it under the lock; if that fails, it falls back to a full reload. The engine, pack,
 * typo scorer and emoji search live in @Volatile fields, and each prediction method reads them
 * once per call, so every read path copes with a null engine. Settings setters re-apply the decode
 * policy to the live engine, loading state and errors are published as StateFlows, and the pack
 * helpers install the bundled English pack, download packs and delete files of disabled languages.
 */
package app.autocorrect

import android.content.Context
import app.cache.DictionaryStore
import app.correction.ChannelModel
import app.correction.DecodePolicy
import app.correction.DecoderEngine
import app.correction.GlideParams
import app.correction.GlidePath
import app.correction.InputSnapshot
import app.correction.DictionaryLoader
import app.correction.TransliteratorFactory
import app.correction.KeyboardLayout
import app.correction.PackLexicon
import app.dictionary.ManagerRegistry
import app.dictionary.WordSource
import app.langpack.DownloadFailure
import app.langpack.DownloadProgress
import app.langpack.LanguageFiles
import app.langpack.PackDescriptor
import app.langpack.PackOwner
import app.langpack.EmptyPackState
import app.langpack.PackStore
import app.langpack.PackUtils
import app.langpack.ValidationFailure
import app.locale.AppLogger
import app.locale.DeviceManager
import app.locale.DictionaryStrategy
import app.locale.DictionaryStrategyFactory
import app.locale.GaussianKeyModel
import app.locale.IndicTextNormalizer
import app.locale.KeyGeometry
import app.locale.KeyLevel
import app.locale.KeyboardNeighbors
import app.locale.LocaleUtils
import app.locale.LogLevel
import app.locale.TapPoint
import app.locale.WordNormalizer
import app.suggest.PinyinDictionary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.SequenceInputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Only holds a Context; the process-wide instance is stored through setInstance in the companion,
 * not by the constructor.
 */
class PredictionManager(val context: Context) {
    /**
     * SupervisorJob means a failed child, such as the ensureEnglishAvailable launch after a load,
     * does not cancel this scope; the same scope is handed to the lazily built kana-kanji and
     * pinyin stores.
     */
    private val supervisorScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts true, so observers see "loading" until the first full reset finishes; only the
     * full-reset branch of loadLanguage clears it (no pack, loaded, or exception), while its early
     * returns leave it as is.
     */
    private val _isLoadingStatusObservable = MutableStateFlow(true)
    private val isLoadingStatusObservable = _isLoadingStatusObservable.asStateFlow()

    /**
     * Set true only after a full load has installed an engine, and back to false at the start of
     * each full reset; isGlideTypingReady does not read this flag.
     */
    private val _isGlideTypingReadyObservable = MutableStateFlow(false)
    private val isGlideTypingReadyObservable = _isGlideTypingReadyObservable.asStateFlow()

    /**
     * Holds the most recent error passed to reportError; each report replaces the previous one and
     * nothing here resets it to null.
     */
    private val _errorsObservable = MutableStateFlow<PredictionError?>(null)
    private val errorsObservable = _errorsObservable.asStateFlow()

    /**
     * Serializes loadLanguage, reloadUserDictionary and the install step of swapInNewPack. A
     * coroutine Mutex is not reentrant, which is why loadLanguage calls
     * loadUserAndSystemDictionary directly instead of reloadUserDictionary.
     */
    private val loadMutex = Mutex()

    // Core Engines & Data
    @Volatile private var emojiSearch = EmojiSearch()
    /**
     * Replaced as a whole on each load or swap; recordCommittedWord reads it to keep words it has
     * suggestions for out of the trie.
     */
    @Volatile private var typoScorer = TypoScorer()
    val packStore: PackStore by lazy { PackStore(context) }
    val languageFiles: LanguageFiles by lazy { LanguageFiles(context) }
    /**
     * Being lazy, these stores are created on first use; onEnabledLanguagesChanged reads their
     * table, which creates them if nothing else has.
     */
    val kanaKanji: DictionaryStore by lazy { DictionaryStore(languageFiles, supervisorScope) }
    val pinyinConverter: PinyinDictionary by lazy { PinyinDictionary(languageFiles, supervisorScope) }

    init {
        // Remove the old dictionaries directory; failures are ignored.
        runCatching { File(context.filesDir, "dictionaries").deleteRecursively() }
    }

    // Settings
    @Volatile private var learnedChannelEnabled = true
    /**
     * Read only when an engine is created, so a change takes effect on the next load or swap.
     */
    @Volatile private var typoBoostEnabled = true
    /**
     * Gates the full bundled English asset in installBundledEnglish; the lite asset path does not
     * check it.
     */
    @Volatile private var bundledEnglishPackEnabled = true
    /**
     * When an English language loads without a pack typo file, these asset names are read after
     * spell_errors.txt as one stream; assets that fail to open are dropped.
     */
    private var extraTypoAssets = listOf("phone_errors.txt")

    /**
     * Chosen from the level in setAutocommitLevel; the decode policy itself is derived from
     * autocorrectAggressiveness.
     */
    @Volatile private var autocommitProfile = AutocommitProfile.getNormal()
    /**
     * Picks the base DecodePolicy in buildEngineParams, for new engines and for re-applied
     * policies.
     */
    @Volatile private var autocorrectAggressiveness = AutocommitLevel.NORMAL

    /**
     * Language code used to normalize words on the dictionary, prediction and recording paths; a
     * full reset sets it together with lastLoadedLanguage.
     */
    private var liveLanguage = "en"

    // Stores
    private val userBigramStore = UserBigramStore(context.filesDir)

    // State
    private var keys: Map<Char, Set<Char>> = KeyboardNeighbors.getDEFAULT_KEYBOARD_NEIGHBORS() as Map<Char, Set<Char>>
    /**
     * Maps a normalized shortcut to the user's word text as stored. It is concurrent because the
     * prediction path reads it while dictionary loads clear and refill it.
     */
    private val shortcutToWord = ConcurrentHashMap<String, String>()
    /**
     * Replaced on each full load by configureDeviceStrategy; only its maxEmojiSuggestions is
     * copied out.
     */
    private var deviceStrategy: DictionaryStrategy = DictionaryStrategyFactory.getStrategy(KeyLevel.MEDIUM)
    /**
     * Copied from the device strategy; predictWithEngine does not read it.
     */
    private var emojiSuggestionCount = 2
    /**
     * The dictionary setting currently in effect; a reload with reloadWithoutChange reuses it
     * instead of the caller's argument.
     */
    private var isDictionaryEnabled: Boolean = true
    /**
     * Empty until the first full load, and needsReload returns false while it is empty. It is set
     * before the pack is opened, so it can name a language that has no engine.
     */
    @Volatile private var lastLoadedLanguage = ""
    /**
     * Duration of the last full reset in milliseconds, measured from the start of loadLanguage.
     */
    private var timeForLoading = 0L
    /**
     * Default required version for English in ensurePack when the caller passes zero or less.
     */
    @Volatile private var englishPackVersion = 0
    /**
     * Null unless setKeyGeometry produced a large layout; a null value makes predictGlide return
     * nothing and isGlideTypingReady false.
     */
    @Volatile private var glideKeyboard: KeyboardLayout? = null
    /**
     * New engines get these glide settings, or a copy with beamWidth 0 when the pack has no glide
     * model.
     */
    @Volatile private var glideParams = GlideParams()
    /**
     * Null when the key geometry was rejected; both new engines and the live engine receive this
     * value.
     */
    @Volatile private var tapModel: GaussianKeyModel? = null

    /**
     * Null during a full reset and when no pack could be read. The swap path publishes a fully
     * built engine, while the full load publishes it before feeding in the user words.
     */
    @Volatile private var decoderEngine: DecoderEngine? = null
    /**
     * Set only together with a loaded engine. Its policyDelta feeds policy rebuilds in the
     * setters, and its policyLevel drives the suggest-only rule.
     */
    @Volatile private var livePack: PackDescriptor? = null
    /**
     * Identity of the pack the engine was built from, compared with the store's stamp in
     * needsReload; with an override file it is built from the file's path, length and modification
     * time.
     */
    @Volatile private var loadedPackStamp: String? = null

    /** When set, this file is loaded instead of the installed pack. */
    private var languagePackOverride: File? = null

    /** The engine's top [n] ranked candidates; empty when no engine is loaded. */
    fun topCandidates(n: Int): List<Candidate> = try {
        // take(n) caps the result even if the engine returns more than n; any exception gives an
        // empty list.
        decoderEngine?.topCandidates(n)?.take(n) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * Builds a new engine for [pack] outside the lock, then installs it under [loadMutex], carrying the
     * live user words over from the old engine.
     *
     * Returns false when the pack can't be read, or when the language changed or no engine is loaded
     * by the time of the install, so the caller can fall back to a full reload.
     */
    @Throws(IOException::class)
    suspend fun swapInNewPack(pack: PackDescriptor): Boolean {
        // The language is captured before the slow build and checked again under the lock, so a
        // full load of another language in the meantime makes this swap return false.
        val lang = lastLoadedLanguage
        val t0 = System.currentTimeMillis()

        // A null lexicon ends the swap with false. Exceptions from the loaders propagate to the
        // caller, and hotSwapPack catches them.
        val lexicon = DictionaryLoader.load(pack.ctlmFile()) ?: return false
        val freshTypo = TypoScorer()
        val typoLoaded = loadTypoScorer(freshTypo, pack.errorsFile(), lang)
        // A typo file that fails to load leaves the engine without a typo scorer; the fresh scorer
        // is still installed below and used to filter typed words.
        val typoForEngine = if (typoLoaded) freshTypo else null

        // The engine picks up the current keys, tap model and glide settings at this moment;
        // pack.keyTransform goes into the parameter createDecoderEngine names stamp, which selects
        // the transliterator.
        val fresh = createDecoderEngine(lexicon, lang, typoForEngine, pack.channelFile(), pack.policyDelta,
            pack.accentFolding, pack.keyTransform)
        // Typed words are folded in before the lock is taken, so the lock is held only for the
        // field assignments.
        integrateTypedWordsIntoLexicon(fresh, freshTypo)
        val freshEmoji = EmojiSearch()
        freshEmoji.loadEmojiFile(pack.emojisFile(), lang)

        loadMutex.withLock {
            // Returns false when a full reset cleared the engine or changed the language since the
            // capture, so a stale pack is never installed.
            if (lastLoadedLanguage != lang || decoderEngine == null) return false
            val old = decoderEngine

            // livePack is set before the policy so later setter calls read the new pack's delta.
            livePack = pack
            // Applied again under the lock, so a setAutocommitLevel that ran during the build is
            // not lost.
            fresh.setPolicy(buildEngineParams(autocorrectAggressiveness, pack.policyDelta))
            decoderEngine = fresh
            // Words the old engine's trie gathered at runtime, such as words added or recorded
            // since the last load, are merged into the fresh trie.
            old?.trie?.let { fresh.trie.mergeFrom(it) }
            typoScorer = freshTypo
            emojiSearch = freshEmoji
            // With the new stamp in place, needsReload returns false for this pack.
            loadedPackStamp = pack.stamp
            // Read by wasLastReloadHotSwap; loadLanguage sets it back to false at its start.
            lastReloadWasHotSwap = true
        }

        AppLogger.log("PredictionManager",
            "Hot-swapped pack ${lexicon.languageTag} v${pack.version} in " +
                "${System.currentTimeMillis() - t0}ms: ${lexicon.wordCount} words",
            LogLevel.INFO)
        return true
    }

    // Adds the user's typed words to a freshly built engine, skipping known misspellings.
    suspend fun integrateTypedWordsIntoLexicon(engine: DecoderEngine, freshTypo: TypoScorer) {
        // Only words with source TYPED are taken. Each must normalize to a non-empty string, pass
        // UserBigramStore.isValidWord, and get no suggestions from the typo scorer; for example, a
        // typed "teh" that the typo list maps to "the" is skipped.
        try {
            val all = ManagerRegistry.getUserDictionaryManager(context).getAllWords()
            var folded = 0
            for (w in all) {
                if (w.source != WordSource.TYPED) continue
                val word = WordNormalizer.normalizeWord(w.word, liveLanguage)
                if (word.isEmpty()) continue
                if (!UserBigramStore.isValidWord(word)) continue
                if (freshTypo.suggest(word).isNotEmpty()) continue
                // The stored use count becomes the insert weight, and the raw typed text is kept
                // next to the normalized key.
                engine.trie.insert(w.useCount, word, w.word)
                folded++
            }
            AppLogger.log("PredictionManager",
                "Lexicon: $folded typed words integrated", LogLevel.INFO)
        } catch (e: Exception) {
            // Failures are reported, not thrown, so a broken user dictionary does not abort a load
            // or swap.
            reportError(e, "integrateTypedWordsIntoLexicon", e.message ?: "")
        }
    }

    fun getErrorsObservable(): StateFlow<PredictionError?> {
        return errorsObservable
    }

    /** The language currently loaded into the engine. */
    fun getLastLoadedLanguage(): String {
        return lastLoadedLanguage
    }

    fun isGlideTypingReady(): Boolean {
        // All three must hold: a large glide layout is set, no full load is in progress, and an
        // engine exists.
        return glideKeyboard != null && !_isLoadingStatusObservable.value && decoderEngine != null
    }

    fun isEngineLoaded(): Boolean {
        return decoderEngine != null
    }

    private var lastReloadWasHotSwap: Boolean = false

    fun wasLastReloadHotSwap(): Boolean = lastReloadWasHotSwap

    /** True when the pack for the loaded language differs from the one the engine was built from. */
    fun needsReload(): Boolean {
        // Nothing is loaded yet, so there is nothing to reload.
        if (lastLoadedLanguage.isEmpty()) return false
        // With an override file, the store's stamps are ignored and a reload is needed only while
        // no engine is loaded.
        languagePackOverride?.let { return !isEngineLoaded() }
        // No installed pack for the language means nothing newer to load, even with no engine.
        val chosen = packStore.findForLanguage(lastLoadedLanguage) ?: return false
        if (!isEngineLoaded()) return true
        // A null stamp, for example after a failed load, counts as different; otherwise a reload
        // is needed only when the store's stamp differs from the stamp of the loaded pack.
        return (loadedPackStamp ?: return true) != chosen.stamp
    }

    fun getLoadingStatusObservable(): StateFlow<Boolean> {
        return isLoadingStatusObservable
    }

    fun containsWord(word: String): Boolean {
        return try {
            // Both lookups normalize Indic text first. containsWord asks the engine's contains and
            // isKnownWord its isValid, and both return false with no engine or on any exception.
            val normalizedWord = IndicTextNormalizer.normalize(word)
            decoderEngine?.contains(normalizedWord) ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun isKnownWord(word: String): Boolean {
        return try {
            val normalizedToken = IndicTextNormalizer.normalize(word)
            decoderEngine?.isValid(normalizedToken) ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun resolveWord(word: String): String? {
        return try {
            // Null when no engine is loaded or the lookup throws.
            decoderEngine?.resolve(IndicTextNormalizer.normalize(word))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Three outcomes: a reload with reloadWithoutChange that finds no pending pack returns at
     * once; a request for the language already loaded only applies a dictionary toggle; anything
     * else does a full reset and rebuild.
     */
    suspend fun loadLanguage(
        language: String,
        isDictionaryEnabled: Boolean,
        reloadWithoutChange: Boolean
    ) {
        AppLogger.logEntry("PredictionManager", "loadLanguage", mapOf("language" to language))
        // Cleared before the lock is taken, so even an early return reports that the last reload
        // was not a hot swap.
        lastReloadWasHotSwap = false
        val startTime = System.currentTimeMillis()

        loadMutex.withLock {
            var lang = language
            var requestedDictState = isDictionaryEnabled
            // With reloadWithoutChange the caller's language and dictionary arguments are ignored,
            // and the values in effect are reused.
            if (reloadWithoutChange) lang = lastLoadedLanguage
            if (reloadWithoutChange) requestedDictState = this.isDictionaryEnabled

            // needsReload runs while the lock is held; it takes no lock itself. The loading flag
            // is left untouched on this return.
            if (reloadWithoutChange && (lang.isEmpty() || !needsReload())) {
                AppLogger.logExit("PredictionManager", "loadLanguage", "no pack pending", System.currentTimeMillis() - startTime)
                return
            }

            // Language unchanged: only the dictionary setting may need applying.
            if (!reloadWithoutChange && lastLoadedLanguage == lang) {
                // Enabling reloads user and system words into the current engine. Disabling clears
                // only the shortcuts; words already in the trie stay there until the next full
                // load.
                if (this.isDictionaryEnabled != requestedDictState) {
                    this.isDictionaryEnabled = requestedDictState
                    if (requestedDictState) loadUserAndSystemDictionary() else shortcutToWord.clear()
                }
                AppLogger.logExit("PredictionManager", "loadLanguage", "language already loaded", System.currentTimeMillis() - startTime)
                return
            }

            try {
                // Full Reset
                _isLoadingStatusObservable.value = true
                // The flags change before the fields are cleared, so observers see "loading" while
                // the engine is null.
                _isGlideTypingReadyObservable.value = false

                // Predictions that read the engine from now on get an empty result until the new
                // engine is set.
                decoderEngine = null
                livePack = null
                loadedPackStamp = null
                emojiSearch.clearData()
                shortcutToWord.clear()

                liveLanguage = lang
                lastLoadedLanguage = lang
                this.isDictionaryEnabled = requestedDictState
                configureDeviceStrategy()

                if (languagePackOverride == null) {
                    // The bundled install blocks on a per-pack monitor and does file work, so it
                    // runs on the IO dispatcher; it is skipped for override files.
                    withContext(Dispatchers.IO) { ensureBundledEnglish(lang) }
                }

                var chosen = if (languagePackOverride == null) packStore.findForLanguage(lang) else null
                var packFile = languagePackOverride ?: chosen?.ctlmFile()
                var lexicon = loadPackFile(packFile)
                // An unreadable pack is handled only when the store confirms it removed it. Only
                // en_US is retried, once, after reinstalling the bundled copy; other languages end
                // on the no-pack path.
                if (lexicon == null && packFile != null && chosen != null && packStore.removeIfBroken(chosen.name)) {
                    AppLogger.log("PredictionManager", "pack ${chosen.name} unreadable, removed", LogLevel.WARN)
                    // The bundled English pack can be reinstalled right away.
                    if (chosen.name == "en_US") {
                        withContext(Dispatchers.IO) { ensureBundledEnglish(lang) }
                        chosen = packStore.findForLanguage(lang)
                        packFile = chosen?.ctlmFile()
                        lexicon = loadPackFile(packFile)
                    }
                }

                // livePack is only set beside a loaded engine.
                livePack = if (lexicon != null) chosen else null
                // With no lexicon the engine stays null and the glide flag stays false, but the
                // bigram store and shortcuts still load, so shortcut lookups have data.
                if (lexicon == null) {
                    userBigramStore.loadLanguage(WordNormalizer.getLocaleForLanguage(lang).language)
                    if (requestedDictState) loadUserAndSystemDictionary()
                    timeForLoading = System.currentTimeMillis() - startTime
                    _isLoadingStatusObservable.value = false
                    AppLogger.log("PredictionManager", "No pack for $lang: no engine until one is downloaded", LogLevel.INFO)
                    AppLogger.logExit("PredictionManager", "loadLanguage", "no pack", timeForLoading)
                    return
                }
                // With an override file and no store entry, the stamp is built from the file, e.g.
                // a 1000-byte file at /p/x.ctlm modified at 1700 gives "/p/x.ctlm|1000|0|1700".
                loadedPackStamp = chosen?.stamp
                    ?: packFile?.let { it.path + "|" + it.length() + "|0|" + it.lastModified() }

                // The new scorer is installed even if loading failed; in that case the engine gets
                // null instead.
                val freshTypo = TypoScorer()
                val typoLoaded = loadTypoScorer(freshTypo, chosen?.errorsFile(), lang)
                typoScorer = freshTypo
                val engine = createDecoderEngine(lexicon, lang, if (typoLoaded) freshTypo else null,
                    chosen?.channelFile(), chosen?.policyDelta ?: emptyMap(), chosen?.accentFolding,
                    chosen?.keyTransform)
                engine.setPolicy(buildEngineParams(autocorrectAggressiveness, chosen?.policyDelta ?: emptyMap()))
                // The engine is published before loadUserAndSystemDictionary, which reads
                // decoderEngine; in the other order no dictionary words would reach the trie.
                decoderEngine = engine
                userBigramStore.loadLanguage(WordNormalizer.getLocaleForLanguage(lang).language)

                // Dictionary and system words go in first with a floor weight, then the typed
                // words with their use counts.
                if (requestedDictState) loadUserAndSystemDictionary()
                integrateTypedWordsIntoLexicon(engine, freshTypo)
                _isGlideTypingReadyObservable.value = true

                // The emoji file comes from the chosen pack; with an override file the argument is
                // null.
                emojiSearch.loadEmojiFile(chosen?.emojisFile(), liveLanguage)

                timeForLoading = System.currentTimeMillis() - startTime
                _isLoadingStatusObservable.value = false
                AppLogger.log("PredictionManager",
                    "Language pack ${lexicon.languageTag} loaded in ${timeForLoading}ms: ${lexicon.wordCount} words, " +
                        "${engine.trie.count} user words", LogLevel.INFO)
                AppLogger.logExit("PredictionManager", "loadLanguage", "language pack loaded", timeForLoading)
                // Runs in the background after each successful full load; a failure there does not
                // cancel the scope.
                supervisorScope.launch { ensureEnglishAvailable() }
            } catch (e: Exception) {
                // The loading flag is cleared so observers are not stuck; the error goes both to
                // the log and to the errors flow.
                _isLoadingStatusObservable.value = false
                AppLogger.logError(
                    "PredictionManager",
                    "loadLanguage",
                    e.message ?: "Unknown error",
                    e
                )
                reportError(e, "loadLanguage", e.message ?: "")
            }
        }
    }

    /** Reads the user dictionary and the shortcuts again (after the personal dictionary changed). */
    suspend fun reloadUserDictionary() = loadMutex.withLock { loadUserAndSystemDictionary() }

    /**
     * Rebuilds the shortcut map and, when an engine is loaded, inserts user and system dictionary
     * words into its trie.
     */
    private suspend fun loadUserAndSystemDictionary() {
        try {
            // Cleared first, so shortcuts the user removed disappear.
            shortcutToWord.clear()
            val manager = ManagerRegistry.getUserDictionaryManager(context)
            var words = manager.getAllWords()
            val priorityWords = manager.getCuratedWords()
            if (priorityWords.isNotEmpty()) {
                // Curated words come first, so distinctBy keeps the curated entry when both lists
                // hold the same word text.
                words = (priorityWords + words).distinctBy { it.word }
            }
            // Read once; when no engine is loaded, the loop still rebuilds shortcuts but inserts
            // no words.
            val engine = decoderEngine
            for (w in words) {
                val normalized = WordNormalizer.normalizeWord(w.word, liveLanguage)
                if (normalized.isEmpty()) continue
                if (engine != null) {
                    when (w.source) {
                        // Added words get a weight of at least 6: a use count of 2 becomes 6,
                        // while 10 stays 10. TYPED words are left to
                        // integrateTypedWordsIntoLexicon, which filters out misspellings.
                        WordSource.ADDED_FROM_DICTIONARY, WordSource.ADDED_FROM_SUGGESTION ->
                            engine.trie.insert(maxOf(w.useCount, 6), normalized, w.word, true)
                        WordSource.TYPED -> {}
                    }
                }
                val shortcut = w.shortCut
                if (shortcut != null) {
                    // The key is the normalized shortcut and the value the word as stored, so
                    // expansions keep the user's spelling.
                    shortcutToWord[WordNormalizer.normalizeWord(shortcut, liveLanguage)] = w.word
                }
            }
            if (engine != null) {
                // Every system dictionary word goes in at the fixed weight 6.
                for (systemWord in manager.getAllSystemDictionaryWords(context)) {
                    val normalized = WordNormalizer.normalizeWord(systemWord, liveLanguage)
                    if (normalized.isNotEmpty()) {
                        engine.trie.insert(6, normalized, systemWord, true)
                    }
                }
            }
        } catch (e: Exception) {
            reportError(e, "loadUserAndSystemDictionary", e.message ?: "")
        }
    }

    /** Loads the typo list from the pack's file, or from the bundled assets for English. */
    fun loadTypoScorer(typoScorer: TypoScorer, pack: File?, language: String): Boolean {
        // Compares the base language of the resolved locale, so any English variant that resolves
        // to "en" counts.
        val isEnglish = WordNormalizer.getLocaleForLanguage(language).language == "en"
        try {
            // Without a pack file, only English falls back to the bundled assets; other languages
            // report false.
            if (pack == null && !isEnglish) return false
            val t0 = System.currentTimeMillis()
            val streams: List<InputStream> = if (pack != null) listOf(FileInputStream(pack))
            else (listOf("spell_errors.txt") + extraTypoAssets).mapNotNull {
                runCatching { context.assets.open(it) }.getOrNull()
            }
            if (streams.isEmpty()) return false
            // Opened streams are read in order as one input; closing the SequenceInputStream
            // through use also closes the streams it holds.
            val joined = SequenceInputStream(Collections.enumeration(streams))
            joined.use { typoScorer.load(it) }
            val stats = typoScorer.getStatistics()
            AppLogger.log("PredictionManager",
                "Typo scorer loaded: ${stats.totalTypos} typos, ${stats.totalCorrections} corrections, " +
                    "%.2f".format(stats.memoryUsageMb) + " MB, " +
                    "${System.currentTimeMillis() - t0}ms", LogLevel.INFO)
            return true
        } catch (e: Exception) {
            AppLogger.logError("PredictionManager", "Failed to load typo scorer", e.message ?: "", e)
            // Any failure leaves the scorer in whatever state load reached and makes the caller
            // build the engine without it.
            return false
        }
    }

    /**
     * Hot-swaps the pending pack when possible and falls back to a full reload otherwise.
     * Returns true if the engine ends up loaded.
     */
    suspend fun hotSwapPack(): Boolean {
        // Nothing pending: the result only tells whether an engine is loaded.
        if (!needsReload()) return isEngineLoaded()
        // A hot swap needs a live engine to carry user words from and a store pack; override files
        // always take the full reload.
        if (isEngineLoaded() && languagePackOverride == null) {
            val pack = packStore.findForLanguage(lastLoadedLanguage)
            if (pack != null) {
                // Catches everything swapInNewPack throws; a non-Exception Throwable is wrapped so
                // reportError can take it.
                val swapped = runCatching { swapInNewPack(pack) }
                swapped.exceptionOrNull()?.let { e ->
                    reportError((e as? Exception) ?: Exception(e), "hotSwapPack", e.message ?: "")
                }
                if (swapped.getOrDefault(false)) return true
            }
        }
        // Reached on a false or failed swap, or when no swap could be tried; the reload uses the
        // language and dictionary setting in effect.
        loadLanguage(lastLoadedLanguage, isDictionaryEnabled, reloadWithoutChange = true)
        return isEngineLoaded()
    }

    /** Deletes the files of languages that are no longer enabled. */
    fun onEnabledLanguagesChanged(enabledLanguages: List<String>) {
        // Stores whose language is about to lose its files are closed first, then the files of
        // every unused language are deleted.
        val removed = languageFiles.listUnusedLanguages(enabledLanguages)
        if (removed.isEmpty()) return
        if (kanaKanji.table.language in removed) kanaKanji.close()
        if (PinyinDictionary.TABLE.language in removed) pinyinConverter.close()
        languageFiles.deleteLanguages(removed)
    }

    fun setAutocommitLevel(level: AutocommitLevel) {
        // Besides storing the level, the live engine gets a rebuilt policy that keeps the loaded
        // pack's overrides.
        autocommitProfile = when (level) {
            AutocommitLevel.CONSERVATIVE -> AutocommitProfile.getConservative()
            AutocommitLevel.NORMAL -> AutocommitProfile.getNormal()
            AutocommitLevel.AGGRESSIVE -> AutocommitProfile.getAggressive()
        }
        autocorrectAggressiveness = level

        decoderEngine?.let { engine ->
            val pModels = livePack?.policyDelta ?: emptyMap()
            engine.setPolicy(buildEngineParams(level, pModels))
        }
    }

    /**
     * Reports NORMAL while no engine is loaded, whatever level was set.
     */
    fun getAutocommitLevel(): AutocommitLevel =
        if (isEngineLoaded()) autocorrectAggressiveness else AutocommitLevel.NORMAL

    fun setEnglishPackVersion(englishPackVersion: Int) {
        this.englishPackVersion = englishPackVersion
    }

    /** The decode policy for [level], with the pack's overrides applied on top. */
    fun buildEngineParams(level: AutocommitLevel, pModels: Map<String, Double>): DecodePolicy {
        // The base policy follows the level. The learned-channel setting is copied in, and the
        // pack's overrides are applied last, so they win.
        val policy = when (level) {
            AutocommitLevel.CONSERVATIVE -> DecodePolicy.conservativePolicy
            AutocommitLevel.NORMAL -> DecodePolicy.normalPolicy
            AutocommitLevel.AGGRESSIVE -> DecodePolicy.aggressivePolicy
        }
        return policy.copy(learnedChannel = learnedChannelEnabled).applyDelta(pModels)
    }

    private fun loadPackFile(pack: File?): PackLexicon? {
        // A null file returns null with no report. A loader exception is reported under
        // "loadLanguagePack" and gives null, and a null result from the loader gives null without
        // a report.
        val result = if (pack != null) runCatching { DictionaryLoader.load(pack) } else null
        result?.exceptionOrNull()?.let {
            reportError((it as? Exception) ?: Exception(it), "loadLanguagePack", it.message ?: "")
        }
        return result?.getOrNull()
    }

    /** Shared by the cold load and the hot-swap path. */
    fun createDecoderEngine(
        lexicon: PackLexicon, language: String, typoScorer: TypoScorer?,
        bigramPairs: File?,
        pModels: Map<String, Double>,
        accentFolding: Boolean?,
        stamp: String?,
    ): DecoderEngine {
        // The same transform is set on the pack lexicon and on the engine's trie, so pack words
        // and user words are keyed the same way.
        val transform = TransliteratorFactory.forName(stamp)
        lexicon.keyTransform = transform
        // The engine gets the neighbor map that is current now; setLayout later pushes changes to
        // the live engine.
        val engine = DecoderEngine(lexicon, keys, userBigramStore, typoScorer, language)
        engine.trie.keyTransform = transform
        engine.setPolicy(buildEngineParams(autocorrectAggressiveness, pModels))
        // Without a pack setting, accent folding follows the base language.
        engine.setAccentFolding(accentFolding
            ?: (language.replace('_', '-').substringBefore('-').lowercase(Locale.ROOT) in ACCENT_FOLDING_LANGUAGES))
        // The typo boost, tap model and glide settings come from this manager's current fields.
        engine.setTypoBoostEnabled(typoBoostEnabled)
        engine.setTapModel(tapModel)
        // A pack without a glide model gets beamWidth 0, while the other glide settings stay.
        engine.setGlideParams(if (engine.packModels.glide != null) glideParams else glideParams.copy(beamWidth = 0))
        AppLogger.log("PredictionManager", "pack models for $language: ${engine.packModels}", LogLevel.INFO)
        // The pack's channel file is used first. Otherwise the asset "<base language>_channel.tsv"
        // is used, for example "de_channel.tsv" when the locale resolves to "de", and any failure
        // leaves the engine with a null channel.
        val channel = runCatching {
            val stream: InputStream = if (bigramPairs != null) FileInputStream(bigramPairs)
            else context.assets.open(WordNormalizer.getLocaleForLanguage(language).language + "_channel.tsv")
            stream.use { ChannelModel.parse(it) }
        }.getOrNull()
        engine.setChannel(channel)
        return engine
    }

    /**
     * On failure the previous strategy and emoji count stay in place, and the error is both logged
     * and reported.
     */
    fun configureDeviceStrategy() {
        try {
            val deviceProfile = DeviceManager.getDeviceProfile(context)
            deviceStrategy = DictionaryStrategyFactory.getStrategy(deviceProfile.performance)
            emojiSuggestionCount = deviceStrategy.maxEmojiSuggestions
            AppLogger.log("PredictionManager", "Device Strategy: ${deviceStrategy.description}", LogLevel.INFO)
        } catch (e: Exception) {
            AppLogger.logError("PredictionManager", "configureDeviceStrategy", e.message ?: "Unknown error", e)
            reportError(e, "configureDeviceStrategy", e.message ?: "")
        }
    }

    /** Decodes a glide trace using the last (up to four) words of [precedingText] as context. */
    fun predictGlide(
        xs: FloatArray,
        ys: FloatArray,
        times: LongArray?,
        count: Int,
        precedingText: String,
        limit: Int,
        strict: Boolean
    ): List<GlideSuggestion> {
        // The keyboard and engine are each read once, so a reload during decoding cannot swap them
        // mid-call.
        val keyboard = glideKeyboard
        if (keyboard == null || count <= 0) return emptyList()
        val engine = decoderEngine ?: return emptyList()
        // Raw samples are resampled against the keyboard's unit before decoding; count gives how
        // many samples are read.
        val path = GlidePath.resample(xs, ys, times, count, keyboard.unit)
        val contextWords = IndicTextNormalizer.normalize(precedingText)
            .split(' ', '\n', '\t')
            .filter { it.isNotEmpty() }
        return engine.decodeGlide(path, keyboard, contextWords.takeLast(4), limit, strict)
            .map { GlideSuggestion(it.word, it.score) }
    }

    /** Builds the per-key tap model from the key geometry and rebuilds the glide keyboard. */
    fun setKeyGeometry(keys: ArrayList<KeyGeometry>, w: Float, h: Float) {
        // A zero or negative keyboard size disables the model. The arrays cover letters a to z,
        // and NaN marks a letter with no key yet.
        tapModel = if (w <= 0f || h <= 0f) null else {
            val rcx = DoubleArray(26) { Double.NaN }; val rcy = DoubleArray(26) { Double.NaN }
            val sx = DoubleArray(26); val sy = DoubleArray(26)
            val lx = DoubleArray(26); val ly = DoubleArray(26); var values = 0
            for (k in keys) {
                // Uppercase keys fold to lowercase. Non-Latin letters and keys with no width or
                // height are skipped.
                val c = k.char.lowercaseChar(); if (c !in 'a'..'z' || k.width <= 0f || k.height <= 0f) continue
                // The first key seen for a letter wins; later duplicates are ignored and not
                // counted.
                val i = c - 'a'; if (!rcx[i].isNaN()) continue
                // Sizes are fractions of the keyboard: a key 108 wide on a 1080-wide keyboard
                // gives dx 0.1, so sx is 0.045 and lx is 0.15.
                rcx[i] = k.centerX / w.toDouble(); rcy[i] = k.centerY / h.toDouble()
                val dx = k.width / w.toDouble(); val dy = k.height / h.toDouble()
                sx[i] = dx * 0.45; sy[i] = dy * 0.45
                lx[i] = dx * 1.5; ly[i] = dy * 1.5
                values++
            }
            // Too few letter keys measured: no model.
            if (values >= 20) GaussianKeyModel(w.toDouble(), h.toDouble(), rcx, rcy, sx, sy, lx, ly) else null
        }
        // The live engine gets the new value even when it is null, which turns off its tap model.
        decoderEngine?.setTapModel(tapModel)
        val kbd = KeyboardLayout(keys)
        // The glide keyboard is cleared whenever the new layout is not a large layout.
        glideKeyboard = kbd.takeIf { it.isLargeLayout }
        AppLogger.log("PredictionManager", "setKeyGeometry: ${keys.size} keys, " +
            "model=${if (tapModel != null) "active" else "rejected"}", LogLevel.INFO)
    }

    /**
     * The map is kept for future engines and pushed to the live one.
     */
    fun setLayout(keys: Map<Char, Set<Char>>) {
        AppLogger.logEntry("PredictionManager", "setLayout", mapOf("keys" to keys))
        this.keys = keys
        decoderEngine?.setKeys(keys)
    }

    /**
     * The policy is rebuilt, so the learned-channel change applies to the live engine at once.
     */
    fun setLearnedChannelEnabled(learnedChannelEnabled: Boolean) {
        this.learnedChannelEnabled = learnedChannelEnabled
        decoderEngine?.let {
            val pModels = livePack?.policyDelta ?: emptyMap()
            it.setPolicy(buildEngineParams(autocorrectAggressiveness, pModels))
        }
    }

    /**
     * Only Turkic languages are mapped; a candidate is copied only when folding changes its text.
     */
    fun foldAccents(predictions: List<Candidate>): List<Candidate> =
        if (!LocaleUtils.isTurkicLanguage(liveLanguage)) predictions else predictions.map { p ->
            val folded = LocaleUtils.normalizeTurkicDots(p.text)
            if (folded == p.text) p else p.copy(text = folded)
        }

    /**
     * Tap predictions go through predictWithEngine, and the pack's suggest-only rule is applied to
     * whatever comes back.
     */
    suspend fun predictTopFourRelevant(
        inputText: String,
        previousWord: String,
        taps: ArrayList<TapPoint>?,
        viaGlide: Boolean
    ): List<Candidate> {
        if (AppLogger.isEnabled()) {
            AppLogger.logEntry(
                "PredictionManager", "predictTopFourRelevant", mapOf(
                    "inputText" to inputText,
                    "previousWord" to previousWord,
                    "taps" to (taps?.size ?: 0)
                )
            )
        }
        val t0 = System.currentTimeMillis()

        return try {
            val engine = decoderEngine
            val pack = livePack
            // With no engine the result is empty, and the suggest-only step passes it through.
            val preds = if (engine == null) emptyList() else
                predictWithEngine(engine, inputText, previousWord, taps, viaGlide)

            // Packs marked "suggest" never autocommit.
            val suggestOnly = pack?.policyLevel.equals("suggest", ignoreCase = true)
            // Candidates are copied only when at least one allows autocommit, so an unchanged list
            // keeps its identity.
            val withSuggestOnly = if (suggestOnly) {
                if (preds.any { it.allowAutocommit }) preds.map {
                    if (it.allowAutocommit) it.copy(allowAutocommit = false) else it
                } else preds
            } else preds

            if (AppLogger.isEnabled()) {
                AppLogger.logExit("PredictionManager", "predictTopFourRelevant", withSuggestOnly, System.currentTimeMillis() - t0)
            }

            withSuggestOnly
        } catch (e: Exception) {
            // Any failure is logged, reported on the errors flow, and turned into an empty list,
            // so the keyboard never sees an exception.
            AppLogger.logError("PredictionManager", "predictTopFourRelevant", e.message ?: "Unknown error", e)
            reportError(e, "predictTopFourRelevant", e.message ?: "")
            AppLogger.logExit("PredictionManager", "predictTopFourRelevant", emptyList<Candidate>(), System.currentTimeMillis() - t0)
            emptyList()
        }
    }

    private suspend fun predictWithEngine(
        core: DecoderEngine,
        inputText: String,
        previousWord: String,
        taps: ArrayList<TapPoint>?,
        viaGlide: Boolean
    ): List<Candidate> {
        // Indic text is normalized first, so the later checks and the word extraction see the
        // normalized form.
        val normalizedInputText = IndicTextNormalizer.normalize(inputText)

        // With no input, predict the word after the previous one.
        val context = if (previousWord.isNotBlank() && normalizedInputText.isBlank()) {
            // Empty input after a word becomes "word ", whose trailing space selects next-word
            // prediction below; for example, input "" with previous word "hello" gives "hello ".
            IndicTextNormalizer.normalize(previousWord.trim()) + " "
        } else {
            normalizedInputText
        }

        // The word being typed: empty after a trailing space.
        val word = if (context.isNotEmpty() && context.last().isWhitespace()) {
            ""
        } else {
            // Only spaces split words here: "good mor" gives "mor", while "a\tb" stays whole.
            try {
                if (context.isEmpty()) context
                else context.trimEnd().let { context ->
                    val lastSpace = context.lastIndexOf(' ')
                    if (lastSpace != -1) context.substring(lastSpace + 1) else context
                }
            } catch (e: Exception) {
                AppLogger.logError("PredictionManager", "getLastWord", e.message ?: "Unknown error", e)
                context
            }
        }

        // Next-word prediction sends no taps, no revert state, no shortcut and no emoji.
        if (word.isEmpty()) {
            return foldAccents(core.predict(InputSnapshot(context, emptyList(), false, null, emptyList(), false)))
        }
        // Words over 32 characters return no candidates at all, not even the date or time entry.
        if (word.length > 32) return emptyList()

        val normalizedWord = WordNormalizer.normalizeWord(word, liveLanguage)
        // The reverted-word lookup uses the raw word, not the normalized one; a failing lookup
        // counts as not reverted.
        val isWordReverted = runCatching {
            ManagerRegistry.getRevertedWordsManager(this.context).isReverted(word)
        }.getOrDefault(false)
        // Shortcuts are keyed by normalized text, so the lookup normalizes the word the same way.
        val shortcutTarget = shortcutToWord[normalizedWord]
        // Emoji are looked up only for words of three or more characters, and a failure gives
        // none.
        val emojiSuggestions = if (word.length < 3) emptyList() else
            runCatching { emojiSearch.getSuggestions(word) }.getOrDefault(emptyList())

        val candidates = ArrayList<Candidate>()

        val cases = word.lowercase(Locale.ROOT)
        // The match ignores case, so "Date" or "TIME" also match. The date uses the pattern
        // dd-MM-yyyy and the time a 12-hour clock with marker, both in the device's default
        // locale.
        val dateTimePrediction = when (cases) {
            "date" -> {
                val formattedDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
                Candidate(kind = SuggestionKind.AUTOCOMPLETE, text = formattedDate, score = 0.0)
            }

            "time" -> {
                val formattedTime = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Calendar.getInstance().time)
                Candidate(kind = SuggestionKind.AUTOCOMPLETE, text = formattedTime, score = 0.0)
            }

            else -> null
        }

        // When present, the date or time entry comes first in the list, ahead of the engine's
        // candidates.
        dateTimePrediction?.let { candidates.add(it) }
        candidates.addAll(core.predict(InputSnapshot(
            context, taps ?: emptyList(), isWordReverted, shortcutTarget, emojiSuggestions, viaGlide)))

        var finalCandidates: List<Candidate> = candidates

        // Candidates are folded and re-cased unless the input came from glide and the engine has
        // its own casing model.
        if (!viaGlide || core.casingModel == null) {
            finalCandidates = foldAccents(candidates)

            // Match the casing of the typed word.
            val codes = word.codePoints().filter { Character.isLetter(it) }.toArray()
            if (codes.isNotEmpty()) {
                // All caps needs more than one code point with every letter uppercase: "HEL" is
                // all caps, "A" is only capitalized, and "hEL" is neither because its first letter
                // is lowercase.
                val isAllCaps = word.codePointCount(0, word.length) > 1 && codes.all { Character.isUpperCase(it) }
                val isCapitalized = Character.isUpperCase(codes[0])
                // The condition comes down to capitalized or all caps; emoji candidates keep their
                // text.
                if ((isCapitalized && !isAllCaps) || isAllCaps) {
                    val localeAware = LocaleUtils.isTurkicLanguage(liveLanguage)
                    finalCandidates = finalCandidates.map { c ->
                        if (c.kind == SuggestionKind.EMOJI) c else c.copy(text = capitalizeFor(c.text, localeAware, isAllCaps, word))
                    }
                }
            }
        }

        return finalCandidates
    }

    suspend fun recordCommittedWord(inputText: String, word: String) {
        try {
            // Both words are normalized with the live language; a word that fails isValidWord is
            // not recorded anywhere.
            val lastWord = WordNormalizer.normalizeWord(word.trim(), liveLanguage)
            if (!UserBigramStore.isValidWord(lastWord)) return
            // Always reported to the user dictionary; the trie only takes words the typo scorer
            // has no suggestions for.
            ManagerRegistry.getUserDictionaryManager(context).onTypedWord(lastWord)
            // Known misspellings are kept out of the lexicon.
            decoderEngine?.let { engine ->
                if (typoScorer.suggest(lastWord).isEmpty()) engine.trie.recordWord(lastWord)
            }
            // The whole trimmed inputText is normalized and used as the first word of the bigram;
            // empty input records no bigram.
            val previousWord = WordNormalizer.normalizeWord(inputText.trim(), liveLanguage)
            if (previousWord.isNotEmpty()) userBigramStore.recordBigram(previousWord, lastWord)
        } catch (e: Exception) {
            reportError(e, "recordCommittedWord", e.message ?: "")
        }
    }

    /** Applies the typed word's casing to a candidate. */
    private fun capitalizeFor(word: String, localeAware: Boolean, isAllCaps: Boolean, originalWord: String): String {
        // Turkic all caps: dots are normalized, then the word is uppercased in the language's
        // locale, where a dotted i becomes İ.
        return if (localeAware && isAllCaps) {
            val baseline = LocaleUtils.normalizeTurkicDots(word)
            baseline.uppercase(LocaleUtils.parseLocale(this.liveLanguage))
        } else if (localeAware) {
            // The first letter of the typed word decides the casing of the first letter below.
            val firstLetter = originalWord.first { it.isLetter() }
            val baseline = LocaleUtils.normalizeTurkicDots(word)
            if (firstLetter == 'I' && baseline.isNotEmpty() && (baseline[0] == 'i' || baseline[0] == '\u0131')) {
                "I" + baseline.substring(1)
            } else if (baseline.isNotEmpty()) {
                val first = baseline[0]
                val head = if (Character.isLowerCase(first)) {
                    // Other lowercase first letters are uppercased in the language's locale, so a
                    // leading i becomes İ.
                    first.toString().uppercase(LocaleUtils.parseLocale(this.liveLanguage))
                } else {
                    first.toString()
                }
                head + baseline.substring(1)
            } else {
                baseline
            }
        } else if (isAllCaps) {
            // Non-Turkic all caps uppercases the whole word with the root locale.
            word.uppercase(Locale.ROOT)
        } else {
            when {
                word.isEmpty() -> word
                // A first letter inside the basic plane is titlecased as a char; a first code
                // point that is a surrogate pair is titlecased as a code point so the pair stays
                // intact.
                Character.charCount(word.codePointAt(0)) == 1 -> {
                    val first = word[0]
                    (if (Character.isLowerCase(first)) first.titlecase() else first.toString()) + word.substring(1)
                }
                else -> {
                    val head = word.codePointAt(0)
                    if (Character.isLowerCase(head))
                        String(Character.toChars(Character.toTitleCase(head))) + word.substring(Character.charCount(head))
                    else word
                }
            }
        }
    }

    /**
     * Logs the error and replaces the value of the errors flow, which is what getErrorsObservable
     * exposes.
     */
    fun reportError(error: Exception, method: String, details: String) {
        AppLogger.logError("PredictionManager", method, details, error)
        _errorsObservable.value = PredictionError(method, details, error)
    }

    /** Installs the bundled English pack when the installed one is missing or older. */
    fun ensureBundledEnglish(language: String) {
        // Runs only when en_US is the first pack id for the language; other languages are left
        // alone.
        if (PackStore.packIdsFor(language).firstOrNull() == "en_US") {
            try {
                val store = packStore
                // The store's per-pack lock makes concurrent install attempts for en_US run one at
                // a time.
                synchronized(store.lockFor("en_US")) {
                    installBundledEnglish()
                }
            } catch (e: Exception) {
                reportError(e, "ensureBundledEnglish", e.message ?: "")
            }
        }
    }

    /** Whether the app carries the lite English pack in its assets. */
    fun hasBundledEnglish(): Boolean = runCatching {
        // Checks only that the lite asset opens; the stream is closed at once.
        context.assets.open("cl_en_US.lite.ctlm.zip").close()
        true
    }.getOrDefault(false)

    fun ensureEnglishAvailable(): Boolean {
        // Tries a bundled install only when en_US is missing, then reports whether it is present
        // now.
        if (packStore.loadPack("en_US") == null) {
            ensureBundledEnglish("en")
        }
        return packStore.loadPack("en_US") != null
    }

    /** Makes sure a pack for [language] is installed, downloading one if needed. */
    suspend fun ensurePack(language: String, version: Int, progress: DownloadProgress): PackResult {
        // A non-blank language with no pack languages gives NO_PACK at once; a blank language goes
        // on to the id lookup.
        if (!language.isBlank() && PackUtils.getPackLanguages(language).isEmpty()) {
            return PackResult(PackStatus.NO_PACK, null, null)
        }
        val locales = PackStore.packIdsFor(language)
        var requiredVersion = version
        // A version of zero or less means English requires englishPackVersion and other languages
        // require no version.
        if (requiredVersion <= 0) {
            requiredVersion = if (locales.firstOrNull() == "en_US") englishPackVersion else 0
        }
        for (locale in locales) {
            val installed = packStore.loadPack(locale)
            // An installed pack counts as present when it is not lite and either no version is
            // required, its version is high enough, or the store's installed version equals the
            // required one; for example, with 5 required, installed 4 is skipped, while an
            // installed version of exactly 5 counts.
            if (installed == null || installed.isLite ||
                requiredVersion > 0 && installed.version < requiredVersion && packStore.installedVersion(locale) != requiredVersion
            ) {
                continue
            }
            return PackResult(PackStatus.PRESENT, null, null)
        }
        for (locale in locales) {
            // Ids are tried in order: the first pack downloaded wins, an empty state moves on to
            // the next id, and either failure kind stops the loop with its reason.
            val outcome = withContext(Dispatchers.IO) { packStore.download(locale, requiredVersion, progress) }
            when (outcome) {
                is PackOwner -> return PackResult(PackStatus.DOWNLOADED, null, null)
                is EmptyPackState -> continue
                is DownloadFailure -> {
                    AppLogger.log("PredictionManager", "pack $locale: ${outcome.reason}", LogLevel.WARN)
                    return PackResult(PackStatus.FAILED, outcome.reason, outcome.kind)
                }
                is ValidationFailure -> {
                    AppLogger.log("PredictionManager", "pack $locale rejected: ${outcome.reason}", LogLevel.WARN)
                    return PackResult(PackStatus.FAILED, outcome.reason, outcome.kind)
                }
            }
        }
        // No id had a pack to install or download.
        return PackResult(PackStatus.NO_PACK, null, null)
    }

    /**
     * With no live pack this is "normal"; a "suggest" level turns off autocommit in
     * predictTopFourRelevant.
     */
    fun getPackBehavior(): String = livePack?.policyLevel ?: "normal"

    fun getPackVariant(): String {
        // Empty while no engine is loaded; with an engine but no store pack, as with an override
        // file, it reads "full".
        if (!isEngineLoaded()) return ""
        return if (livePack?.isLite == true) "lite" else "full"
    }

    fun getPackVersion(): Int = livePack?.version ?: 0

    companion object {
        /**
         * Set and cleared only through setInstance; getInstance may return null.
         */
        @Volatile private var instance: PredictionManager? = null

        /**
         * Base language codes that get accent folding when the pack does not set it.
         */
        private val ACCENT_FOLDING_LANGUAGES = setOf("fr", "es", "pt", "de", "ru")

        fun getInstance(): PredictionManager? = instance
        fun setInstance(manager: PredictionManager?) {
            instance = manager
        }
    }

    private fun installBundledEnglish() {
        // When the full asset exists, the setting allows it, and no pack or only a lite pack is
        // installed, the full asset is installed once; a preference flag prevents reinstalling it.
        val sharedPreferences = context.getSharedPreferences("syrono_packs", 0)
        val status = packStore.loadPack("en_US")
        val hasFullAsset = runCatching {
            context.assets.open("cl_en_US.ctlm.zip").close()
            true
        }.getOrDefault(false)
        // All conditions must hold; otherwise the lite asset check below runs.
        if (hasFullAsset && bundledEnglishPackEnabled && (status == null || status.isLite) &&
            !sharedPreferences.getBoolean("en_full_debug_asset_installed", false)
        ) {
            packStore.installBundled(context, "cl_en_US.ctlm.zip")
            sharedPreferences.edit().putBoolean("en_full_debug_asset_installed", true).apply()
            AppLogger.log("PredictionManager", "installed the bundled full English pack (debug build)",
                LogLevel.INFO)
        } else {
            // The stored lite asset version starts at 0, and the code records 2 after installing
            // the lite asset.
            val assetVersion = sharedPreferences.getInt("en_lite_asset_version", 0)
            // Replaces a bundled lite pack older than the asset; installed packs are left alone.
            if (status == null || (status.isLite && assetVersion < 2)) {
                // Runs when no pack is installed, or a lite pack is installed while the stored
                // asset version is below 2; a non-lite installed pack is never replaced here.
                packStore.installBundled(context, "cl_en_US.lite.ctlm.zip")
                sharedPreferences.edit().putInt("en_lite_asset_version", 2).apply()
                AppLogger.log("PredictionManager", "installed the bundled lite English pack v2", LogLevel.INFO)
            }
        }
    }

    /**
     * The word goes into the live trie at weight 6 and, when given, its shortcut into the map;
     * without an engine only the shortcut is stored.
     */
    fun addWordToDictionary(word: String, shortcut: String? = null) {
        try {
            val normalizedWord = WordNormalizer.normalizeWord(word, liveLanguage)

            decoderEngine?.let { engine ->
                if (normalizedWord.isNotEmpty()) {
                    engine.trie.insert(6, normalizedWord, word, true)
                }
            }

            if (shortcut != null) {
                // A word keeps a single shortcut.
                val iterator = shortcutToWord.entries.iterator()
                // Any entry whose word matches, ignoring case, is removed, so after adding "brb"
                // for "be right back", a later shortcut "br" for that word replaces "brb".
                while (iterator.hasNext()) {
                    val (_, wordValue) = iterator.next()
                    if (wordValue.equals(word, ignoreCase = true)) {
                        iterator.remove()
                    }
                }
                val normalizedShortcut = WordNormalizer.normalizeWord(shortcut, liveLanguage)
                shortcutToWord[normalizedShortcut] = word
            }
        } catch (e: Exception) {
            // Failures are only logged here; unlike the other methods, the errors flow is not
            // updated.
            AppLogger.logError("PredictionManager", "addWordToDictionary", e.message ?: "Unknown error", e)
        }
    }
}
