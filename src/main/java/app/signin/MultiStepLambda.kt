/*
 * One Function1 handles five unrelated jobs and chooses between them by caseId. The jobs are a
 * rating click, a navigation transition, a prompt grid, a lifecycle observer and a player
 * listener. Secondary constructors place typed arguments into untyped slots and fix caseId at 4, 0
 * or 1. Cases 2 and 3 can only come from the primary constructor. invoke casts the slots back by
 * case, so each slot must hold the type its case expects.
 */
package app.signin

import android.content.Context
import android.os.PowerManager
import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import app.analytics.AnalyticsTarget
import app.analytics2.AnalyticsFacade
import app.flow.SnackbarState
import app.guide.PlayerDisposable
import app.guide.PlayerStateListener
import app.gartadex.SettingsComposables
import app.signin2.LifecycleDisposable
import app.signin2.LifecycleStateObserver
import app.signin2.WatchdogHolder
import com.syrono.ai.keyboard.promptLib.PromptCategory
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Slot names carry no fixed meaning and change with caseId. A mismatched slot type only fails as a
 * ClassCastException inside invoke.
 */
class MultiStepLambda(
    val stateB: Any,
    val stateC: Any,
    val stateD: Any,
    val stateE: Any,
    val player: Any,
    val stateQ: Any,
    val stateX: Any,
    val caseId: Int,
) : Function1<Any, Any> {

    /**
     * Maps to case 4, which the else branch handles.
     */
    constructor(
        player: ExoPlayer,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        stateD: MutableState<*>,
        stateE: MutableState<*>,
        stateQ: MutableState<*>,
        stateX: MutableState<*>,
    ) : this(stateB, stateC, stateD, stateE, player, stateQ, stateX, 4)

    /**
     * The CoroutineScope goes into the player slot, the lazy RatingViewModel into stateQ, and the
     * finishing callback into stateX.
     */
    constructor(
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        player: CoroutineScope,
        stateQ: Lazy<RatingViewModel>,
        stateD: MutableState<*>,
        stateE: MutableState<*>,
        stateX: () -> Unit,
    ) : this(stateB, stateC, stateD, stateE, player, stateQ, stateX, 0)

    /**
     * The z-index map goes into stateC and the navigator into stateD. The enter, exit and size
     * factories go into stateE, player and stateQ, and the back-stack State into stateX.
     */
    constructor(
        stateC: MutableObjectFloatMap<String>,
        stateD: ComposeNavigator,
        stateE: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition,
        player: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition,
        stateQ: (AnimatedContentTransitionScope<NavBackStackEntry>) -> SizeTransform?,
        stateX: State<*>,
        stateB: MutableState<*>,
    ) : this(stateB, stateC, stateD, stateE, player, stateQ, stateX, 1)

    override fun invoke(value: Any): Any {
        return when (caseId) {
            // Rating click: the value must be a Float, which is stored, logged and recorded before
            // the branch on the score.
            0 -> {
                val rating = value as Float
                (stateB as MutableState<Float>).value = rating
                AnalyticsFacade.logEvent("rating", rating.toString(), AnalyticsTarget, "click_in_app_rating_keyboard")
                (stateQ as Lazy<RatingViewModel>).value.recordRatingGiven(rating.toInt(), "keyboard")
                // Only an exact 5.0f sets the stateC flag. Any other score launches
                // RatingJobCoroutine in the scope held in the player slot.
                if (rating == 5.0f) {
                    (stateC as MutableState<Boolean>).value = true
                } else {
                    (player as CoroutineScope).launch(block = RatingJobCoroutine(
                        stateD as MutableState<*>,
                        player as CoroutineScope,
                        stateE as MutableState<*>,
                        stateB as MutableState<*>,
                        stateX as () -> Unit
                    ))
                }
                Unit
            }
            1 -> {
                val transitionRequest = value as AnimatedContentTransitionScope<NavBackStackEntry>
                val state = stateX as State<List<NavBackStackEntry>>
                // When the entry being left is no longer on the back stack, both transitions are
                // None and the z-index map is not touched.
                if (transitionRequest.initialState !in state.value) {
                    return EnterTransition.None togetherWith ExitTransition.None
                }
                // Z-index per entry id: the target goes below the current entry when popping, above it otherwise
                val savedStateHandle = stateC as MutableObjectFloatMap<String>
                val route = transitionRequest.initialState.id
                // Worked example: if the current entry holds 2.0, a push stores 3.0 for the target
                // and a pop stores 1.0. When both ids are equal, 2.0 is stored unchanged.
                var priority = savedStateHandle.getOrPut(route) { 0.0f }
                if (transitionRequest.targetState.id != transitionRequest.initialState.id) {
                    // A pop is taken to be either the navigator's isPop value or the stateB flag
                    // being true.
                    priority += if ((stateD as ComposeNavigator).isPop.value || (stateB as MutableState<Boolean>).value) -1f else 1f
                }
                savedStateHandle[transitionRequest.targetState.id] = priority
                // The stored priority becomes the target's z-index, between the enter/exit pair
                // and the size transform built from the same scope.
                val transitionSpec = ContentTransform(
                    (stateE as (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition).invoke(transitionRequest),
                    (player as (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition).invoke(transitionRequest),
                    priority,
                    (stateQ as (AnimatedContentTransitionScope<NavBackStackEntry>) -> SizeTransform?).invoke(transitionRequest)
                )
                transitionSpec
            }
            2 -> {
                val gridScope = value as LazyGridScope
                val categories = (stateC as MutableState<List<PromptCategory>>).value
                // When no category id equals stateD's value, no grid items are added.
                val category = categories.firstOrNull { it.id == (stateD as MutableState<*>).value } ?: return Unit
                // A category with a null id yields no prompts, even though the element filter
                // below would otherwise match null categories.
                val iterable = if (category.id == null) emptyList() else (stateB as MutableState<List<PromptEntity>>).value
                val list = mutableListOf<PromptEntity>()
                for (element in iterable) {
                    if (element.category == category.id) {
                        // Popular prompts are left out, so only the category's non-popular entries
                        // become items.
                        if (!element.isPopular) {
                            list.add(element)
                        }
                    }
                }
                for (tmpEntity in list) {
                    // Adds one grid item per remaining prompt, in list order.
                    gridScope.item(
                        content = r0.c_2(
                            SettingsComposables(
                                stateE as MutableState<*>,
                                player as MutableState<*>,
                                stateQ as MutableState<*>,
                                tmpEntity,
                                stateX as MutableState<*>,
                                10
                            ),
                            true,
                            -1306990504
                        )
                    )
                }
                Unit
            }
            3 -> {
                val owner = stateB as LifecycleOwner
                val lifecycle = owner.lifecycle
                val context = stateC as Context
                val activity = SmartbarComposables.findActivity(context)
                val powerManager = context.getSystemService(PowerManager::class.java)
                val viewModel = stateD as SignInViewModel
                val viewModel2 = stateX as SignInViewModel
                val watchdog = stateE as WatchdogHolder
                val job = LifecycleStateObserver(activity, viewModel, powerManager, watchdog, player as CoroutineScope, owner, stateQ as SnackbarState, viewModel2)
                // The resumed check happens before the observer is added, so a screen set up below
                // RESUMED is marked as left first.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    viewModel.markScreenLeft()
                }
                lifecycle.addObserver(job)
                // The result hands the lifecycle, observer and watchdog to LifecycleDisposable.
                LifecycleDisposable(lifecycle, job, watchdog)
            }
            else -> {
                // Reached for caseId 4 and for any value not matched above.
                val player2 = player as ExoPlayer
                val listener = PlayerStateListener(
                    player2,
                    stateB as MutableState<*>,
                    stateC as MutableState<*>,
                    stateD as MutableState<*>,
                    stateE as MutableState<*>,
                    stateQ as MutableState<*>,
                    stateX as MutableState<*>
                )
                player2.addListener(listener)
                // The result pairs the player with the listener it just registered.
                PlayerDisposable(player2, listener)
            }
        }
    }
}
