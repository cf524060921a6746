/*
 * LambdaDispatcher2 is a one-argument function object. Each constructor fixes kind and fills the
 * five captured fields, and invoke casts those fields to the types that kind's branch expects.
 * Kinds 0, 9 and the fallback branch attach a lifecycle observer and return a disposable holding
 * it. The other branches update Compose state, navigation, language settings or analytics in
 * response to p. Nothing checks that a constructor's values fit the kind it sets, so a mismatch
 * only shows up as a ClassCastException when invoke runs.
 */
package app.navigation

import account.ui.SetStoredReasonRoutine
import account.ui.SheetSettleAction
import android.content.Context
import android.os.Bundle
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import tracking.TrackedGeneration
import app.analytics2.AnalyticsFacade
import app.autocorrect.ui.ScreenContentLambda
import style.rules.ColorPalette
import app.currency2.LanguageGroup
import app.currency2.LanguageSettingsState
import app.dictionary.ui.SettingsRow
import app.flow.ToneScope
import app.generation.GenerationEvents
import app.grammar.ComposeLambda
import app.guide.GuideDisposable
import app.floating.dock.Position
import app.network.ApiRepository
import app.prefs.PrefsModel
import app.prefs.model.PrefValue
import app.quickactions.ActionTileContent
import app.quickactions.HiddenActionTileContent
import app.quickactions.ItemKeyMapper
import app.quickactions.ItemKeyProvider
import app.quickactions.ItemTypeLookup
import app.quickactions.ItemTypeProvider
import app.quickactions.LambdaDispatcher
import app.quickactions.QuickActionKeys
import app.quickactions.QuickActionsState
import app.quickactions.ScopedContentFunction
import app.signin.ProfileStateHolder
import app.subtype.SubtypeEntry
import app.subtype.SubtypeManager
import app.tips.TryOutState
import app.tryout.TryOutLifecycleDisposable
import app.ui.LifecycleEventAdapter
import network.MathUtils
import app.lanlatec.getViewModel
import app.rennebex.VoiceScreenState
import com.syrono.ai.keyboard.app.subscription.VoiceFreeLimitExceeded
import com.syrono.ai.keyboard.ime.rewrite.VoiceStartAborted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Single-argument callback whose behaviour is selected by [kind]; the five captured
 * values mean different things for each kind.
 */
class LambdaDispatcher2 : (Any?) -> Any? {
    /**
     * Picks the branch in invoke. Any value other than 0 to 9 falls through to the player branch.
     */
    @JvmField
    val kind: Int
    /**
     * Each field is assigned once in a constructor. Its meaning and runtime type depend entirely
     * on kind, so reordering constructor arguments silently changes which branch input a value
     * becomes.
     */
    @JvmField
    val fifth: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(context: Context, profileStateHolder: ProfileStateHolder, dialogState: MutableState<*>, scope: CoroutineScope, sheetState: SheetState) {
        // Kind 6 captures the inputs needed to start account deletion from a confirmation sheet.
        kind = 6
        fifth = context
        fourth = profileStateHolder
        first = dialogState
        second = scope
        third = sheetState
    }

    /**
     * The meaning of p depends on kind. Kinds 0, 9 and the fallback return a disposable, kind 3
     * returns the Boolean save result, and all others return Unit.
     */
    override operator fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 ignores p. It registers an observer built from three states and the context
            // on the owner's lifecycle and returns a disposable holding both.
            val observer = LifecycleEventDispatcher(first as MutableState<*>, fifth as Context, second as MutableState<*>, third as MutableState<*>)
            val owner = fourth as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            LifecycleObserverDisposable(owner, observer)
        }
        1 -> {
            // Kind 1 moves a position by the packed offset in event.a.
            val event = p as B0.b_2
            val positionState = fifth as MutableState<*>
            // Offsets are applied to the position currently held in fifth, which this branch reads
            // but never writes.
            val baseX = (positionState.value as Position).x
            val baseY = (positionState.value as Position).y
            // The packed value holds the x float bits in the high half and the y float bits in the low half.
            val motionX = java.lang.Float.intBitsToFloat((event.a shr 32).toInt())
            // Masking keeps only the low 32 bits. For example, a packed 0x3F800000_40000000 gives
            // motionX 1.0 and motionY 2.0.
            val motionY = java.lang.Float.intBitsToFloat((event.a and 4294967295L).toInt())
            val maxX = ((first as MutableState<*>).value as Number).toInt()
            val maxY = ((second as MutableState<*>).value as Number).toInt()
            // The upper bound is raised to 0 when negative, so x always lands in [0, max(maxX,
            // 0)]. For example, baseX 100 with motionX 30.4 gives 130, which becomes 120 when maxX
            // is 120.
            val x = MathUtils.clamp(motionX.roundToInt() + baseX, 0, if (maxX < 0) 0 else maxX)
            // Unlike x, positive motionY lowers y. For example, baseY 50 with motionY 60.6 rounds
            // to 61 and gives -11, which is clamped to 0.
            val y = MathUtils.clamp(baseY - motionY.roundToInt(), 0, if (maxY < 0) 0 else maxY)
            // The Position only carries the clamped pair. The results go to third and fourth, not
            // back into fifth.
            val updatePosition = Position(x, y)

            (third as MutableState<Any?>).value = updatePosition.x
            (fourth as MutableState<Any?>).value = updatePosition.y
            Unit
        }
        2 -> {
            // Kind 2 receives the target entry. It sets the shared flag in fourth before any other
            // work, so the caller can tell the callback ran even when the target is not in the
            // stack.
            val targetEntry = p as L3.k
            (fourth as Ref.BooleanRef).element = true
            val stack = first as ArrayList<Any?>

            val entriesToPop: List<*>
            // indexOf matches by equals, and -1 means the target is not in the stack.
            val targetIndex = stack.indexOf(targetEntry)
            if (targetIndex != -1) {
                val lastIndex = second as Ref.IntRef
                val startIndex = lastIndex.element
                val endIndex = targetIndex + 1
                // The slice runs from the first not-yet-handled index through the target
                // inclusive, as a view of stack. For example, lastIndex 1 and target index 3 give
                // entries 1 to 3 and then lastIndex 4. A target before lastIndex makes subList
                // throw.
                entriesToPop = stack.subList(startIndex, endIndex)

                // Advancing the shared index keeps a later call from handing over the same entries
                // twice.
                lastIndex.element = endIndex
            } else {
                // An unknown target still reaches third, just with nothing to pop.
                entriesToPop = emptyList<Any?>()

            }

            val destination = targetEntry.b
            (third as O3.g_2).a(destination, fifth as Bundle?, targetEntry, entriesToPop)
            Unit
        }
        3 -> {
            // Kind 3 receives the newly chosen language list.
            val newLanguage = p as List<*>
            val entries = first as ArrayList<*>
            // Each element of first is a Pair; only its SubtypeEntry is used.
            val subtypes = entries.map { (it as Pair<*, *>).first as SubtypeEntry }
            // For example, a third of "qwerty" yields "qwerty_layouts".
            val typeName = (third as String) + "_layouts"
            val group = second as LanguageGroup
            // fourth is a four-argument saver whose result must be a Boolean, or the cast throws.
            val saved = (fourth as (Any?, Any?, Any?, Any?) -> Any?).invoke(subtypes, newLanguage, group, typeName) as Boolean
            // The language sheet is closed only when the save succeeded. Either way, the result is
            // returned to the caller.
            if (saved) {
                (fifth as LanguageSettingsState).sheetState = null
            }
            saved
        }
        4 -> {
            // Kind 4 handles a failed voice start.
            val exception = p as Exception
            (second as MutableState<Any?>).value = false
            // second is cleared for every exception type. After that, an aborted start needs
            // nothing more, and an exceeded free limit records the limit and raises the flag in
            // third.
            when (exception) {
                is VoiceStartAborted -> Unit
                is VoiceFreeLimitExceeded -> {
                    (fourth as VoiceScreenState).rememberFreeLimit.invoke()
                    (third as MutableState<Any?>).value = true
                }
                else -> {
                    // Any other exception is turned into a message by fifth and shown through
                    // first.
                    val displayMessage = (fifth as (Any?) -> Any?).invoke(exception)
                    (first as MutableState<Any?>).value = displayMessage
                }
            }
            Unit
        }
        5 -> {
            // Kind 5 fills a lazy grid in a fixed order: header, section row, visible title,
            // visible tiles, hidden title and hidden tiles. Changing the call order changes the
            // layout.
            val gridScope = p as L.k
            val headerSpan = LambdaDispatcher(4)
            val palette = fifth as ColorPalette
            val selectionState = first as MutableState<*>
            val header = ComposeLambda(palette, selectionState, 20)
            L.k.o(gridScope, null, headerSpan, r0.c_2(header, true, 1027811966), 5)
            // Only the section row gets a key, derived from the current QuickActionsState in
            // first.
            val sectionKey = QuickActionKeys.sectionKey(selectionState.value as QuickActionsState)
            val editState = second as MutableState<*>
            val sectionRow = SettingsRow(selectionState, editState, 15)
            L.k.o(gridScope, sectionKey, null, r0.c_2(sectionRow, true, 899151975), 6)
            val visibleTitleSpan = LambdaDispatcher(5)
            val visibleActions = fourth as SnapshotStateList<*>
            val visibleTitle = ScopedContentFunction(visibleActions, palette, 1)
            L.k.o(gridScope, null, visibleTitleSpan, r0.c_2(visibleTitle, true, 1905833222), 5)
            val visibleKeyOf = ScreenContentLambda(7)
            // The count is the list size when the grid content is built, and it is paired with
            // per-index key and type providers over the same list.
            val visibleCount = visibleActions.size
            val visibleKeys = ItemKeyProvider(visibleKeyOf, visibleActions)
            val visibleTypes = ItemTypeProvider(visibleActions)
            val visibleTile = ActionTileContent(visibleActions, editState)
            // Both tile groups pass the same integer to r0.c_2 but differ in their content lambdas
            // and lists.
            gridScope.p(visibleCount, visibleKeys, visibleTypes, r0.c_2(visibleTile, true, 1229287273))
            val hiddenTitleSpan = LambdaDispatcher(3)
            val hiddenActions = third as SnapshotStateList<*>
            val hiddenTitle = ScopedContentFunction(hiddenActions, palette, 0)
            L.k.o(gridScope, null, hiddenTitleSpan, r0.c_2(hiddenTitle, true, -1382452827), 5)
            val hiddenKeyOf = ScreenContentLambda(8)
            // Hidden tiles mirror the visible ones but use the mapper, lookup and hidden tile
            // variants over third.
            val hiddenCount = hiddenActions.size
            val hiddenKeys = ItemKeyMapper(hiddenKeyOf, hiddenActions)
            val hiddenTypes = ItemTypeLookup(hiddenActions)
            val hiddenTile = HiddenActionTileContent(hiddenActions, editState)
            gridScope.p(hiddenCount, hiddenKeys, hiddenTypes, r0.c_2(hiddenTile, true, 1229287273))
            Unit
        }
        6 -> {
            // Kind 6 receives the free-text deletion reason.
            val reason = p as String
            val applicationContext = (fifth as Context).applicationContext
            val deleteAccountCompleted = SetStoredReasonRoutine(null, applicationContext, reason)
            // Both analytics events and the sheet closing happen only if tryStart accepts the
            // deletion routine.
            val deletionStarted = (fourth as ProfileStateHolder).tryStart(deleteAccountCompleted, true)
            if (deletionStarted) {
                AnalyticsFacade.trackEvent("delete_account_clicked_completed", null)
                val trimmedReason = reason.trim()
                val normalizedReason = trimmedReason ?: ""
                // Both properties use the trimmed text. For example, "  hi " gives reason_given
                // true and reason_length 2, and "   " gives false and 0.
                val reasonGiven = normalizedReason.length > 0
                val deleteAccountProperties = arrayOf(
                    Pair("reason_given", reasonGiven),
                    Pair("reason_length", normalizedReason.length)
                )
                AnalyticsFacade.trackEvent("delete_account_clicked_confirm", mapOf(*deleteAccountProperties))

                (first as MutableState<Any?>).value = false
                // first is set to false before SheetSettleAction is launched on the captured scope
                // with the sheet state.
                val launchDeleteAccountCompleted = SheetSettleAction(third as SheetState, null)
                (second as CoroutineScope).launch(block = launchDeleteAccountCompleted)
            }
            Unit
        }
        7 -> {
            // Kind 7 switches language from the translate flow.
            val selectedLanguage = p as String
            val languageState = first as MutableState<Any?>
            // The map is built before languageState is overwritten, so active_language holds the
            // previous language.
            val replaceLanguage = mapOf(
                Pair("active_language", languageState.value),
                Pair("selected_language", selectedLanguage)
            )

            AnalyticsFacade.trackEvent("language_from_translate", replaceLanguage)
            // The repository and, later, the subtype manager come from Lazy values, so they are
            // resolved here on first use.
            val repository = (fourth as Lazy<*>).value as ApiRepository
            val generationState = second as MutableState<Any?>
            // The current generation is recorded as "switched_language" and then dropped.
            GenerationEvents.record(repository, generationState.value as TrackedGeneration?, "switched_language")
            generationState.value = null
            languageState.value = selectedLanguage
            val refreshKey = third as MutableState<Any?>
            // The key is flipped on every call, so it changes even when the same language is
            // chosen twice.
            refreshKey.value = !(refreshKey.value as Boolean)
            ((fifth as Lazy<*>).value as SubtypeManager).switchLanguage(selectedLanguage)
            Unit
        }
        8 -> {
            // Kind 8 follows kind 7 but sets second to true and saves the choice to preferences
            // instead of touching any generation.
            val selectedLanguage = p as String
            val languageState = first as MutableState<Any?>
            val languageInfoProperties = arrayOf(
                Pair("active_language", languageState.value),
                Pair("selected_language", selectedLanguage)
            )
            val languageChange = mapOf(*languageInfoProperties)

            // As in kind 7, the event is sent before languageState changes, so it reports the old
            // language.
            AnalyticsFacade.trackEvent("selected_language_from_lanlatec", languageChange)
            languageState.value = selectedLanguage
            (second as MutableState<Any?>).value = true
            (getViewModel(fourth as PrefsModel).lanlatec.language as PrefValue).set(selectedLanguage, true)
            val languageRefreshKey = third as MutableState<Any?>
            languageRefreshKey.value = !(languageRefreshKey.value as Boolean)
            // "Auto" is saved but does not switch the keyboard subtype.
            if (selectedLanguage != "Auto") {
                ((fifth as Lazy<*>).value as SubtypeManager).switchLanguage(selectedLanguage)
            }
            Unit
        }
        9 -> {
            // Kind 9 ignores p. It registers a try-out observer on the lifecycle.
            val tryOutState = second as TryOutState
            val toneScope = third as ToneScope
            val visibleState = first as MutableState<*>
            val observer = LifecycleEventAdapter(tryOutState, toneScope, visibleState)
            val lifecycle = fourth as Lifecycle
            lifecycle.addObserver(observer)
            // The returned disposable holds the lifecycle, the observer, the context and the
            // try-out state.
            TryOutLifecycleDisposable(lifecycle, observer, fifth as Context, tryOutState)
        }
        else -> {
            // Kind 10, and any unknown kind, attaches a player observer to the owner's lifecycle.
            val player = third as ExoPlayer
            val positionState = fifth as MutableLongState
            val playingState = second as MutableState<*>
            val state = first as MutableState<*>
            val observer = LifecycleEventDispatcher(player, state, positionState, playingState)
            val owner = fourth as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            GuideDisposable(owner, observer)
        }
    }

    /**
     * Sets up kind 9, with the lifecycle in fourth and the context in fifth.
     */
    constructor(lifecycle: Lifecycle, tryOutState: TryOutState, toneScope: ToneScope, state: MutableState<*>, context: Context) {
        kind = 9
        fourth = lifecycle
        second = tryOutState
        third = toneScope
        first = state
        fifth = context
    }

    /**
     * Sets up kind 10, with the owner in fourth, the player in third and the position state in
     * fifth.
     */
    constructor(owner: LifecycleOwner, player: ExoPlayer, state: MutableState<*>, positionState: MutableLongState, playingState: MutableState<*>) {
        kind = 10
        fourth = owner
        third = player
        first = state
        fifth = positionState
        second = playingState
    }

    /**
     * The caller chooses kind, and the three MutableStates fill first to third.
     */
    constructor(first: MutableState<*>, second: MutableState<*>, third: MutableState<*>, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Same as the previous constructor with a different argument order, so the caller must still
     * match the types to the kind given.
     */
    constructor(fourth: Any?, first: MutableState<*>, fifth: Any?, second: MutableState<*>, third: MutableState<*>, kind: Int) {
        this.kind = kind
        this.fourth = fourth
        this.first = first
        this.fifth = fifth
        this.second = second
        this.third = third
    }

    /**
     * first must be an ArrayList, as kinds 2 and 3 expect.
     */
    constructor(fourth: Any?, first: ArrayList<*>, second: Any?, third: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.fourth = fourth
        this.first = first
        this.second = second
        this.third = third
        this.fifth = fifth
    }

    /**
     * Sets up kind 5, with visible actions in fourth, hidden actions in third and the palette in
     * fifth.
     */
    constructor(visibleActions: SnapshotStateList<*>, hiddenActions: SnapshotStateList<*>, palette: ColorPalette, selectionState: MutableState<*>, editState: MutableState<*>) {
        kind = 5
        fourth = visibleActions
        third = hiddenActions
        fifth = palette
        first = selectionState
        second = editState
    }
}
