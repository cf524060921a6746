/*
 * Wraps an ApiController to offer word prediction and user-dictionary editing over a language
 * file. The constructor wires the controller, initialises its activation state with the
 * configuration, and loads the language, blocking until done. Each dictionary edit goes to the
 * engine straight away and is then appended to a log. reloadLanguageFile replays that log in order
 * after loading the new language. Predictions come as suspend functions returning the controller's
 * result, or as listener variants that launch on the main dispatcher and fold that result into
 * onSuccess or onError.
 */
package co.quavinia.fleksy.lib.api

import android.content.Context
import activation.ServiceFactory
import co.quavinia.engine.lib.UserWord
import co.quavinia.engine.lib.UserWordType
import co.quavinia.fleksy.lib.model.DictionaryEvent
import co.quavinia.fleksy.lib.model.LanguageFile
import co.quavinia.fleksy.lib.model.LayoutPoint
import co.quavinia.fleksy.lib.model.TypingContext
import controller.ApiController
import controller.ApiControllerFactory
import controller.DependencyProvider
import dagger.internal.DoubleCheck
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FleksyLib(
    private val applicationContext: Context,
    languageFile: LanguageFile,
    private val libraryConfiguration: LibraryConfiguration = LibraryConfiguration()
) : CoroutineScope {

    /**
     * Set only by injectDependencies, which init calls first, so every public method sees it
     * assigned.
     */
    private lateinit var apiController: ApiController
    /**
     * Edits are kept in call order so replay gives the same end state: adding "foo" and then
     * removing it leaves "foo" removed after a reload too.
     */
    private val userDictionary = mutableListOf<DictionaryEvent>()

    private val coroutineJob = Job()
    /**
     * Built on each read from the main dispatcher plus the one shared Job, so every listener-based
     * coroutine runs on the main thread under the same parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob

    /**
     * Injection must come before the next two lines because they read the lateinit apiController;
     * runBlocking holds the constructing thread until the language is loaded.
     */
    init {
        injectDependencies()
        apiController.activationState.initilize(libraryConfiguration)
        runBlocking {
            apiController.engine.reloadLanguage(languageFile, libraryConfiguration)
        }
    }

    /**
     * DoubleCheck.provider makes each wrapped factory create its value once and reuse it. The
     * unwrapped contextProvider is passed to both the service and activation-state factories.
     */
    private fun injectDependencies() {
        val contextProvider = ServiceFactory(applicationContext, 2)
        val serviceProvider = DoubleCheck.provider(ServiceFactory(contextProvider, 1))
        val dependencyProvider = DoubleCheck.provider(DependencyProvider(serviceProvider, 0))
        val engineProvider = DoubleCheck.provider(DependencyProvider(dependencyProvider, 1))
        val activationStateProvider = DoubleCheck.provider(ServiceFactory(contextProvider, 0))
        apiController = DoubleCheck.provider(ApiControllerFactory(engineProvider, activationStateProvider)).get()
    }

    /**
     * The log is kept after replay, so a later reload applies every earlier edit again.
     */
    fun reloadLanguageFile(languageFile: LanguageFile) {
        runBlocking {
            apiController.engine.reloadLanguage(languageFile, libraryConfiguration)
        }
        // Re-apply every earlier dictionary change to the newly loaded language
        userDictionary.forEach {
            // The enum picks the word type (PHRASE or WORD) and whether the words are added or
            // removed; each entry's value list becomes one engine call.
            when (it.eventType) {
                DictionaryEvent.EventType.ADD_PHRASES -> runBlocking {
                    apiController.engine.addUserWords(
                        it.value.map { phrase -> UserWord(UserWordType.PHRASE, phrase) }
                    )
                }
                DictionaryEvent.EventType.ADD_WORDS -> runBlocking {
                    apiController.engine.addUserWords(
                        it.value.map { phrase -> UserWord(UserWordType.WORD, phrase) }
                    )
                }
                DictionaryEvent.EventType.REMOVE_PHRASES -> runBlocking {
                    apiController.engine.removeUserWords(
                        it.value.map { phrase -> UserWord(UserWordType.PHRASE, phrase) }
                    )
                }
                DictionaryEvent.EventType.REMOVE_WORDS -> runBlocking {
                    apiController.engine.removeUserWords(
                        it.value.map { phrase -> UserWord(UserWordType.WORD, phrase) }
                    )
                }
            }
        }
    }

    /**
     * The engine is updated before the event is logged, so if addUserWords throws, runBlocking
     * rethrows it and nothing is recorded for replay.
     */
    fun addPhrasesToDictionary(phrases: List<String>) {
        runBlocking {
            apiController.engine.addUserWords(
                phrases.map { UserWord(UserWordType.PHRASE, it) }
            )
        }
        userDictionary.add(DictionaryEvent(DictionaryEvent.EventType.ADD_PHRASES, phrases))
    }

    fun addWordsToDictionary(words: List<String>) {
        runBlocking {
            apiController.engine.addUserWords(
                words.map { UserWord(UserWordType.WORD, it) }
            )
        }
        userDictionary.add(DictionaryEvent(DictionaryEvent.EventType.ADD_WORDS, words))
    }

    fun removePhrasesFromDictionary(phrases: List<String>) {
        runBlocking {
            apiController.engine.removeUserWords(
                phrases.map { UserWord(UserWordType.PHRASE, it) }
            )
        }
        userDictionary.add(DictionaryEvent(DictionaryEvent.EventType.REMOVE_PHRASES, phrases))
    }

    fun removeWordsFromDictionary(words: List<String>) {
        runBlocking {
            apiController.engine.removeUserWords(
                words.map { UserWord(UserWordType.WORD, it) }
            )
        }
        userDictionary.add(DictionaryEvent(DictionaryEvent.EventType.REMOVE_WORDS, words))
    }

    /**
     * Returns the controller's result as is; the caller can fold it or inspect it.
     */
    suspend fun nextWordPrediction(context: TypingContext) =
        apiController.nextWordPrediction(context)

    fun nextWordPrediction(
        context: TypingContext,
        listener: Listener
    ) {
        // The result is folded on the main dispatcher, so the listener is called there with either
        // the prediction or the failure's Throwable.
        launch {
            nextWordPrediction(context).fold(
                onSuccess = {
                    listener.onSuccess(it)
                }, onFailure = {
                    listener.onError(it)
                }
            )
        }
    }

    suspend fun currentWordPrediction(context: TypingContext, currentWordTaps: List<LayoutPoint>) =
        apiController.currentWordPrediction(context, currentWordTaps)

    /**
     * Passes an empty tap list, so the prediction uses only the typing context.
     */
    suspend fun currentWordPrediction(context: TypingContext) =
        apiController.currentWordPrediction(context, emptyList())

    fun currentWordPrediction(
        context: TypingContext,
        listener: Listener
    ) {
        launch {
            currentWordPrediction(context).fold(
                onSuccess = {
                    listener.onSuccess(it)
                }, onFailure = {
                    listener.onError(it)
                }
            )
        }
    }

    fun currentWordPrediction(
        context: TypingContext,
        currentWordTaps: List<LayoutPoint>,
        listener: Listener
    ) {
        launch {
            currentWordPrediction(context, currentWordTaps).fold(
                onSuccess = {
                    listener.onSuccess(it)
                }, onFailure = {
                    listener.onError(it)
                }
            )
        }
    }

    /**
     * Passes swipePoints to the controller unchanged; this class does not check or reorder them.
     */
    suspend fun swipePrediction(context: TypingContext, swipePoints: List<LayoutPoint>) =
        apiController.swipePrediction(context, swipePoints)

    fun swipePrediction(
        context: TypingContext,
        swipePoints: List<LayoutPoint>,
        listener: Listener
    ) {
        launch {
            swipePrediction(context, swipePoints).fold(
                onSuccess = {
                    listener.onSuccess(it)
                }, onFailure = {
                    listener.onError(it)
                }
            )
        }
    }
}
