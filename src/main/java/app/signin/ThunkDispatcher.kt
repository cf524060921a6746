/*
 * Packs many unrelated zero-argument callbacks into one class: each instance holds an integer kind
 * and a captured object, and invoke casts the object to the type that kind expects and runs the
 * matching action. Kinds 0 to 28 are listed explicitly, and every other value reaches the
 * ValueSupplier branch. A captured object of the wrong type fails with ClassCastException at the
 * cast. Branches run only for side effects return Unit.
 */
package app.signin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.clock.ClockHolder
import app.clock.ClockState
import app.context.ContextProvider
import app.userdictionary.UserDictionaryManager
import app.gesture.GestureTypingEngine
import app.currency2.DeviceLocaleProvider
import app.currency2.ItemHandler
import app.nextsentence.MilestoneTracker
import app.modes.CollectionMapper
import app.modes.KeyboardModes
import app.keyboard.textkey.PointerTracker
import app.pointer.PointerTrackers
import app.dictionary3.PredictionSuggestionProvider
import app.voice.VoiceRecordingViewModel
import app.snapshot.SnapshotHolder
import style.rules.ThemeStylesheetEditor
import app.correction.DecoderEngine
import app.suggest.SuggestionProvider
import app.supply.ValueSupplier
import app.theme3.DefaultKeyShapeProvider
import app.theme3.ThemeInfo
import app.spelling.TypedWordState
import app.dictionary.UserDictionaryRepository
import app.rennebex.VoiceScreenState
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.sessions.ProcessDataManagerImpl
import com.google.firebase.sessions.UuidGenerator
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs one of several small actions on [captured], selected by [kind].
 */
class ThunkDispatcher(
    val kind: Int,
    val captured: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> { captured as DesktopAnnouncementGate; captured.markClicked(); Unit }
        1 -> LegacyDictionaryMigrator.createBackupService(captured as LegacyDictionaryMigrator)
        2 -> { captured as AtomicBoolean
               // The flag flips only once, so the shared in-flight counter drops by at most one
               // per flag however often this runs; a result below zero, e.g. 0 becoming -1, is
               // reset to 0.
               if (captured.compareAndSet(false, true)) AnonymousSignInManager.otherInFlight.decrementAndGet().let { if (it < 0) AnonymousSignInManager.otherInFlight.set(0) }
               Unit }
        // Moves 0 to 1 and leaves any other value unchanged; the success result is discarded.
        3 -> { (captured as AtomicInteger).compareAndSet(0, 1); Unit }
        4 -> UserDictionaryRepository.load(captured as UserDictionaryRepository)
        5 -> UserDictionaryManager.daoOf(captured as UserDictionaryManager)
        6 -> DeviceLocaleProvider.currentLocale((captured as ContextProvider).context())
        7 -> SuggestionProvider(captured as DecoderEngine)
        8 -> { CollectionMapper.flush(captured as CollectionMapper); Unit }
        // The index value is read as any Number and truncated by toInt, so 2.7 is compared as 2
        // against the current keyboard mode.
        9 -> ((captured as SnapshotHolder).indexState.value as Number).toInt() == KeyboardModes.currentMode()
        10 -> (captured as Array<Any?>).iterator()
        11 -> (captured as IntArray).iterator()
        12 -> {
            val impl = (captured as L3.k).x
            // The two checks run in this order and throw IllegalStateException: first for an entry
            // not yet added to the back stack, then for one whose lifecycle is DESTROYED; only
            // after both does it build a ViewModelProvider with the factory from impl.m.
            check(impl.i) { "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)." }
            check(impl.j.currentState != Lifecycle.State.DESTROYED) { "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed." }
            val factory = impl.m.value as ViewModelProvider.Factory
            ViewModelProvider.create(impl.a, factory)
                .get(O3.b_2::class)
                .a
        }
        13 -> TypedWordState.lookUpCandidate(captured as TypedWordState)
        14 -> PredictionSuggestionProvider.getPredictionLanguage(captured as PredictionSuggestionProvider)
        // Invokes the handler with null and drops its return value.
        15 -> { captured as ItemHandler; captured.invoke(null); Unit }
        16 -> j0.b_2.v(Kb.n_2.t1(captured as ArrayList<*>))
        // getRequestMic returns a function, which the trailing () calls at once.
        17 -> { captured as VoiceScreenState; captured.getRequestMic()(); Unit }
        18 -> {
            // The editor's stylesheet(false) gets the default key shape, and the copy is built
            // from the default theme rather than the current one.
            val style = (captured as ThemeStylesheetEditor).stylesheet(false).withKeyShape(DefaultKeyShapeProvider)
            ThemeInfo.copy(ThemeInfo.defaultTheme(), style, null, 0.0f, 27)
        }
        19 -> MilestoneTracker.getMilestonePrefs(captured as MilestoneTracker)
        20 -> {
            val owner = captured as Z3.g_2
            // Registers a fresh observer every time this runs, so repeated calls add repeated
            // observers to the same lifecycle.
            owner.lifecycle.addObserver(Z3.b_2(owner))
            Unit
        }
        21 -> { (captured as GestureTypingEngine).clearPoints(); Unit }
        22 -> { PointerTrackers.reset(captured as PointerTracker); Unit }
        23 -> { captured as ConfigUpdateListenerRegistration; captured.remove() }
        24 -> ProcessDataManagerImpl.c(captured as UuidGenerator)
        // The state value is cast to ClockState; a value of another type throws
        // ClassCastException.
        25 -> (captured as ClockHolder).clock.state.value as ClockState
        26 -> (captured as AuthStateFlags).finish()
        27 -> { (captured as VoiceRecordingViewModel).stopRecording(); Unit }
        // Sets only element 0; an empty array throws ArrayIndexOutOfBoundsException.
        28 -> { (captured as BooleanArray)[0] = true; Unit }
        else -> (captured as ValueSupplier).supply()
    }
}
