/*
 * Packs many small callbacks into one Function1 class. The integer kind picks which branch of
 * invoke runs, and the captured values first and second carry that branch's inputs. An instance is
 * built with a kind and its two values, then handed to an API that takes a one-argument lambda: a
 * disposable effect, a lazy list or grid builder, a graphics layer, semantics, navigation options
 * or a touch listener. Each branch casts p, first and second to its own types, so a kind paired
 * with the wrong objects fails only with a ClassCastException when invoked. Branches without an
 * explicit return yield Unit.
 */
package app.navigation

import M3.i_2
import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.analytics2.AnalyticsFacade
import app.autocorrect.ui.AutocorrectLanguageRow
import app.autocorrect.ui.AutocorrectSettingsKt
import app.common.Bounds
import app.common.LocaleNameResolver
import app.correction.CharUtils
import app.correction.SpellCandidate
import app.correction.SpellSource
import app.backup.RestoreProgress
import app.database.RestoreProgressChecking
import app.database.RestoreProgressRestoring
import app.database.RestoreProgressUploading
import app.backup.StringResources
import editor.EditorContent
import editor.KeyboardTextEditor
import editor.SpacingAdjuster
import app.grammar.ui.GrammarListItem
import app.grammar.ui.GrammarListSingletons
import app.grammar.ui.ToneRow
import app.home.HomeLambdas
import app.currency.KeyInputController
import app.currency.KeyboardKey
import app.keyboard.LoadExtensionsOwner
import app.keyboard.textkey.KeyEntry
import app.home.PremiumLambdas
import app.nextsentence.BehaviorTable
import app.nextsentence.SuggestionDisplayResult
import app.nextsentence.SuggestionState
import overlay.PanelHost
import app.prefs.PrefsDelegate
import app.prefs.writer.PrefWriter
import app.quickactions.ItemIndexHolder
import app.quickactions.QuickActionGridItem
import app.quickactions.TextAutoScaler
import app.search.SearchPanel
import app.signin.DelegatingAction
import app.signin.PreviousAccount
import app.spelling.LanguageTagFilter
import app.subtype.LocaleSource
import app.subtype.SubtypeManager
import app.support.BackStackObserverDisposable
import app.support.LifecycleEventHandler
import app.theme3.ThemeRepository
import app.ui.anim.DisposeHandle
import app.ui.anim.LayerHolder
import app.ui.compose.LifecycleCallbacks
import app.ui.compose.LifecycleObserverHandle
import app.util.ConfigurationUtils
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.home.Guide
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * first and second are fixed at construction and are the adapter's only state, so any change over
 * time happens inside captured objects such as MutableState or Ref holders.
 */
class UiLambdaAdapter(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {

    /**
     * Shortcut for kind 17. It stores the lifecycle owner as first and the controller as second,
     * the reverse of the parameter order, to match the casts in that branch.
     */
    constructor(navController: NavHostController, lifecycleOwner: LifecycleOwner) : this(
        17,
        lifecycleOwner,
        navController
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Values 0 through 28 have dedicated branches. Every other value, negatives included,
        // falls to the final branch, which expects a Throwable.
        when (kind) {
            0 -> {
                p as DisposableEffectScope
                val owner = first as MainActivity
                val navController = second as NavHostController
                // The effect's result is whatever bindNavController returns for this activity,
                // controller and scope.
                return MainActivity.bindNavController(owner, navController, p)
            }
            1 -> {
                val shown = p as Boolean
                val panel = first as PanelHost
                // Logs the grammar show-changes toggle. The lazily resolved editor supplies the
                // active input package, and the literal unknown is used when it reports null.
                AnalyticsFacade.trackEvent(
                    "clicked_show_changes_on_grammar",
                    mapOf(
                        "active_app" to ((second as Lazy<KeyboardTextEditor>).value.getCurrentInputPackageId() ?: "unknown"),
                        "shown" to shown.toString(),
                        "from_notes" to panel.isFromNotes().toString(),
                        "source" to panel.source()
                    )
                )
            }
            2 -> {
                val content = p as EditorContent
                // The previous text comes from the state in first. The locale tag is read at call
                // time from the primary locale of the subtype currently held by the manager's
                // flow.
                return SpacingAdjuster.mergeSelectionEdges(
                    selectedText = content.selectedText(),
                    oldText = (first as MutableState<String>).value,
                    beforeSelection = content.textBeforeSelection(),
                    afterSelection = content.textAfterSelection(),
                    locale = (second as Lazy<SubtypeManager>).value.getActiveSubtypeFlow().value.getPrimaryLocale().languageTag()
                )
            }
            3 -> {
                val settle = p as GraphicsLayerScope
                val scale = first as State<Float>
                // Both axes take the same value so the layer scales uniformly, while alpha comes
                // from the separate state in second.
                settle.scaleX = scale.value
                settle.scaleY = scale.value
                settle.alpha = (second as State<Float>).value
            }
            4 -> {
                p as PreviousAccount
                // Records the anonymity flag of the previous account in second and of the joined
                // account p, both as strings, next to the provider name from first.
                AnalyticsFacade.trackEvent(
                    "sign_in_backend_joined",
                    mapOf(
                        "auth_provider" to (first as String),
                        "was_anonymous" to (second as PreviousAccount).getWasAnonymous().toString(),
                        "joined_was_anonymous" to p.getWasAnonymous().toString()
                    )
                )
            }
            5 -> {
                p as DisposableEffectScope
                val handler = second as () -> Unit
                val entry = first as NavBackStackEntry
                // The observer wraps the handler with mode 0. The returned
                // BackStackObserverDisposable keeps both the entry and the observer for the
                // effect's dispose step.
                val observer = LifecycleEventHandler(handler, 0)
                entry.lifecycle.addObserver(observer)
                return BackStackObserverDisposable(entry, observer)
            }
            6 -> {
                p as DisposableEffectScope
                val lifecycleOwner = first as LifecycleOwner
                val callbacks = second as LifecycleCallbacks
                // Same pattern as branch 5, but mode 1 wraps a LifecycleCallbacks object and the
                // observer is registered on an arbitrary lifecycle owner.
                val observer = LifecycleEventHandler(callbacks, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                return LifecycleObserverHandle(lifecycleOwner, observer)
            }
            7 -> {
                p as List<*>
                val controller = first as KeyInputController
                val controllerLabel = second as LoadExtensionsOwner
                // Submission runs in a coroutine launched on the controller's scope, so invoke
                // returns Unit before the keys are submitted. The list p is passed through as
                // received.
                KeyInputController.scopeOf(controller).launch {
                    controllerLabel.submitKeys(p)
                }
            }
            8 -> {
                // Turns each progress state into a localized status string and stores it in the
                // state in second. The restoring message is filled with the current and total
                // counts, for example 3 and 10.
                p as RestoreProgress
                (second as MutableState<String>).value = when (p) {
                    is RestoreProgressChecking -> (first as Context).getString(StringResources.backup_checking_drive)
                    is RestoreProgressRestoring -> (first as Context).getString(
                        StringResources.backup_restoring_words,
                        p.current, p.total
                    )
                    is RestoreProgressUploading -> (first as Context).getString(StringResources.backup_uploading)
                }
            }
            9 -> {
                p as SpellCandidate
                // Only candidates from the PACK source can yield true; every other source returns
                // false at once.
                if (p.source == SpellSource.PACK) {
                    val word = p.word
                    // A word shorter than three characters cannot hold a letter, an apostrophe and
                    // a trailing s, so it is rejected before the lenWord - 2 index is read.
                    val lenWord = word.length
                    // A possessive "'s" ending counts only when the word without apostrophes differs from the typed one.
                    val dw = if (lenWord < 3 || (word[lenWord - 1] != 's' && word[lenWord - 1] != 'S')) {
                        false
                    } else {
                        // For "Dog's" the length is 5 and the last character is 's', so index 3 is
                        // tested and the check continues only if CharUtils counts that character
                        // as an apostrophe.
                        val quote = word[lenWord - 2]
                        if (!CharUtils.isApostrophe(quote)) {
                            false
                        } else {
                            // Lowercasing uses the root locale so the result does not depend on
                            // the device language. "Dog's" then becomes "dogs", so typed text
                            // "dogs" gives false and typed text "dog" gives true.
                            val baseNoEll = word.lowercase(Locale.ROOT).filterNot { char -> CharUtils.isApostrophe(char) }
                            baseNoEll != second as String
                        }
                    }
                    if (dw) {
                        return true
                    }
                    return false
                }
                return false
            }
            10 -> {
                p as LazyListScope
                val state = first as MutableState<List<Guide>>
                // Only the first guide becomes the banner. An empty list skips the banner, but the
                // premium banner below is still added.
                val guide = state.value.firstOrNull()
                val controller = second as NavController
                if (guide != null) {
                    p.item {
                        HomeLambdas.BannerItem(
                                guide = guide,
                                navController = controller
                        )
                    }
                }

                p.item(content = PremiumLambdas.banner)

                // The remaining guides are paired into rows of two. Six guides give one banner
                // plus rows of 2, 2 and 1, so the last row can hold a single card.
                val remaining = state.value.drop(1)
                val rows = remaining.chunked(2)
                // Each row's cards are emitted inside a single lazy item, in list order.
                p.items(rows) { row ->
                    row.forEach { guide ->
                        HomeLambdas.GuideCard(
                                guide = guide,
                                navController = controller
                        )
                    }
                }
            }
            11 -> {
                p as LazyListScope
                // The fixed header and footer frame the rows, so an empty inner list still
                // produces two items.
                p.item(content = GrammarListSingletons.header)

                val inner = first as List<Any?>
                val outer = second as NavController
                p.items(inner) { item ->
                    GrammarListItem(item, outer)
                }

                p.item(content = GrammarListSingletons.footer)
            }
            12 -> {
                p as LazyListScope
                val rows = first as ArrayList<Any?>
                val disclaimer = second as MutableState<Boolean>
                // Every tone row receives the same disclaimer state object.
                p.items(rows) { row ->
                    ToneRow(row, disclaimer)
                }
            }
            13 -> {
                p as GraphicsLayerScope
                val alpha = first as LayerHolder
                // Unlike branch 3, alpha comes from first and scale from second, each read through
                // its holder's state.
                p.alpha = alpha.state.value
                val scale = second as LayerHolder
                p.scaleX = scale.state.value
                p.scaleY = scale.state.value
                return Unit
            }
            14 -> {
                p as String
                val panel = first as SearchPanel
                val query = second as MutableState<String>
                // Results are reset before the new query is stored.
                panel.resetResults()
                query.value = p
                return Unit
            }
            15 -> {
                p as NavOptionsBuilder
                // Enter and exit are set to 0 for every navigation, before any pop-up rule is
                // applied.
                p.anim {
                    enter = 0
                    exit = 0
                }

                val destination = first as NavDestination
                // Only a graph target can trigger a pop-up; a plain destination gets just the
                // animation settings.
                if (destination is NavGraph) {
                    val navController = second as NavController
                    // The stack is popped to the start destination with saved state only when no
                    // node in the target graph's hierarchy equals the current destination's
                    // parent. Re-selecting the graph that already holds the current screen leaves
                    // the stack as is. When currentDestination is null the compared value is null,
                    // no node equals it, and the pop-up is applied.
                    if (destination.hierarchy.none { it == navController.currentDestination?.parent }) {
                        p.popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                    }
                }

                return Unit
            }
            16 -> {
                p as DisposableEffectScope
                val state = first as State<*>
                val navigator = second as i_2
                // Returns a DisposeHandle built with code 7 and the two captured values.
                return DisposeHandle(7, state, navigator)
            }
            17 -> {
                p as DisposableEffectScope
                val lifecycleOwner = first as LifecycleOwner
                val controller = second as NavHostController
                // The owner is attached when the effect starts. The dispose callback is empty, so
                // nothing is undone on dispose.
                controller.setLifecycleOwner(lifecycleOwner)
                return p.onDispose { }
            }
            18 -> {
                p as Placeable.PlacementScope
                val list = first as ArrayList<Placeable>
                val entries = second as List<KeyEntry>
                // Placeables and entries are matched by index, so entries must be at least as long
                // as list. Left and top are rounded half up: 12.5 and 40.4 become 13 and 40, with
                // 0f as the final argument.
                list.forEachIndexed { index, placeable ->
                    val bounds = entries[index].bounds
                    p.d(placeable, bounds.left.roundToInt(), bounds.top.roundToInt(), 0.0f)
                }

                return Unit
            }
            19 -> {
                p as String
                val prefs = first as Map<String, Boolean>
                val map = second as MutableState<Map<String, String>>
                // A missing pref counts as enabled because null != false, and a missing map entry
                // gives null, which never equals "suggest". For prefs {a=true} and map
                // {a="Suggest"} the result is false because the comparison ignores case.
                return prefs[p] != false && !map.value[p].equals("suggest", ignoreCase = true)
            }
            20 -> {
                p as SemanticsPropertyReceiver
                p.contentDescription = first as String
                p.role = Role.Button
                // The click action runs the callback from second through a DelegatingAction built
                // with code 20.
                p.onClick(action = DelegatingAction(20, second as () -> Unit))
                return Unit
            }
            21 -> {
                p as SuggestionState
                val source = first as String
                // Returns whatever BehaviorTable.applyResult produces for this state, source and
                // display result.
                return BehaviorTable.applyResult(p, source, second as SuggestionDisplayResult)
            }
            22 -> {
                p as Boolean
                val lang = first as AutocorrectLanguageRow
                val groups = second as MutableState<List<String>>
                // List plus appends the language even if it is already present, and list minus
                // removes only its first occurrence.
                groups.value = if (p) {
                    groups.value + lang.language()
                } else {
                    groups.value - lang.language()
                }
                return Unit
            }
            23 -> {
                p as Boolean
                val checked = p
                val language = first as String
                val tracker = second as PrefsDelegate
                // Reads the stored language list and asks LanguageTagFilter for the updated one.
                // The preference is written only when the two differ.
                val current = AutocorrectSettingsKt.prefs(tracker).suggestion().autocorrectLanguages().get()
                val tags = LanguageTagFilter.updateList(current, language, checked)
                if (tags != current) {
                    PrefWriter.write(AutocorrectSettingsKt.prefs(tracker).suggestion().autocorrectLanguages(), tags)
                }

                // The event is sent on every toggle, even when nothing was written.
                // Transliteration is always reported as true, and enabled is passed as a Boolean
                // rather than a string.
                AnalyticsFacade.trackEvent(
                    "autocorrect_language_changed",
                    mapOf(
                        "language" to language,
                        "enabled" to checked,
                        "source" to "autocorrect_languages",
                        "transliteration" to true
                    )
                )
                return Unit
            }
            24 -> {
                p as DisposableEffectScope
                val handler = first as TextAutoScaler
                // The effect's result is an ItemIndexHolder built from the scaler and the context.
                return ItemIndexHolder(handler, second as Context)
            }
            25 -> {
                p as LazyGridScope
                val list = first as List<Any?>
                val selection = second as MutableState<String?>
                // Every grid item shares the same selection state.
                p.items(list) { item ->
                    QuickActionGridItem(item, selection)
                }

                return Unit
            }
            26 -> {
                val desc = p as LocaleNameResolver
                // SYSTEM_LOCALE passes the resolver from second to displayName, while
                // NATIVE_LOCALE passes p itself.
                return when (first as LocaleSource) {
                    LocaleSource.SYSTEM_LOCALE -> desc.displayName(second as LocaleNameResolver)
                    LocaleSource.NATIVE_LOCALE -> desc.displayName(desc)
                }
            }
            27 -> {
                val button = p as KeyboardKey
                val landscape = ConfigurationUtils.isLandscape(first as Configuration)
                val row = second as KeyEntry
                val width: Float
                val baseHeight: Float
                val factor: Float
                // Landscape keeps the row key's width and makes the popup three row-heights tall.
                // Portrait widens the popup by 10% and makes it 2.5 row-heights tall.
                if (landscape) {
                    width = row.bounds.width * 1.0f
                    baseHeight = row.bounds.height
                    factor = 3.0f
                } else {
                    width = row.bounds.width * 1.1f
                    baseHeight = row.bounds.height
                    factor = 2.5f
                }
                val height = baseHeight * factor
                // Worked portrait case: row width 40 and height 50 give width 44 and height 125. A
                // button at left 100, width 40 and bottom 300 gives inset (40 - 44) / 2 = -2, so
                // the popup spans left 98, top 175, right 142, bottom 300.
                val inset = (button.bounds.width - width) / 2.0f

                // Centred horizontally over the key, bottom edge aligned with the key's bottom.
                val origin = Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                origin.left = button.bounds.left + inset
                origin.top = button.bounds.bottom - height
                origin.right = origin.left + width
                origin.bottom = origin.top + height
                return origin
            }
            28 -> {
                p as MotionEvent
                val motion = p
                // actionMasked strips the pointer index, so pointer down and up match whichever
                // pointer changed.
                val masked = motion.actionMasked
                // The Ref holds a flag recording whether the current gesture's down was accepted.
                // That flag gates every later event of the gesture.
                val wasInGesture = second as Ref.ObjectRef<MutableState<Boolean>>
                val channel = first as Channel<MotionEvent>
                // Any other action, such as hover, returns false and leaves the flag unchanged.
                when (masked) {
                    MotionEvent.ACTION_DOWN -> {
                        // A copy is queued because the framework may reuse the original event
                        // after dispatch, and obtainNoHistory drops batched samples. If the
                        // channel rejects the copy, it is recycled and the whole gesture is
                        // declined.
                        val event = MotionEvent.obtainNoHistory(motion)
                        if (channel.trySend(event).isFailure) {
                            event.recycle()
                            wasInGesture.element.value = false
                            return false
                        }
                        wasInGesture.element.value = true
                        return true
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // The flag is cleared before sending so the next gesture starts fresh. Up
                        // or cancel is consumed whenever the down was accepted, even if this send
                        // fails.
                        val inGesture = wasInGesture.element.value
                        wasInGesture.element.value = false
                        if (inGesture) {
                            val event = MotionEvent.obtainNoHistory(motion)
                            if (channel.trySend(event).isFailure) {
                                event.recycle()
                            }
                            return true
                        }
                        return false
                    }
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_POINTER_DOWN,
                    MotionEvent.ACTION_POINTER_UP -> {
                        // Move and pointer events are ignored unless the gesture began with an
                        // accepted down. They are copied with obtain, which keeps their historical
                        // samples.
                        if (!wasInGesture.element.value) {
                            return false
                        }
                        val event = MotionEvent.obtain(motion)
                        if (channel.trySend(event).isFailure) {
                            event.recycle()
                        }
                        return true
                    }
                    else -> return false
                }
            }
            else -> {
                // Reports the failure with the repository from first and the text from second.
                p as Throwable
                ThemeRepository.reportFailure(first as ThemeRepository, second as String)
            }
        }
        // Shared exit for branches that only perform side effects.
        return Unit
    }
}
