package app.prompt

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.sync.PromptSyncer
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Item content for the prompt list; each item animates in whenever the selected tab changes.
 *
 * @param items Prompt list.
 * @param currentTab Selected tab (true for popular prompts).
 * @param columnScope Column scope for AnimatedVisibility.
 * @param coroutineScope Coroutine scope for item actions.
 * @param navController Navigation controller for prompt click.
 * @param stringContext Context for localized strings.
 * @param toast Toast shown by item actions.
 * @param context Context of the composition.
 * @param promptRepository Lazily created prompt repository.
 */
fun PromptItemContent(
    items: List<PromptEntity>,
    currentTab: Boolean,
    columnScope: ColumnScope,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    stringContext: Context,
    toast: Toast,
    context: Context,
    promptRepository: Lazy<PromptSyncer>,
) = @Composable { _: LazyItemScope, index: Int ->
    val entity = items[index]
    // Keyed on currentTab, so switching tabs gives a fresh false state and the enter animation
    // plays again.
    val visibleState = remember(currentTab) { mutableStateOf(false) }
    // Restarts when the tab or the prompt at this index changes. The delay staggers items by
    // position: index 4 waits 200 ms, index 0 shows at once.
    LaunchedEffect(currentTab, entity.id) {
        // Items appear one after another.
        delay(index * 50L)
        visibleState.value = true
    }
    // AnimatedVisibility needs ColumnScope as a receiver for this overload, so the enclosing
    // Column's scope is brought in here.
    with(columnScope) {
        AnimatedVisibility(
            visible = visibleState.value,
            enter =
            slideInVertically(
                animationSpec = tween(500, easing = FastOutLinearInEasing),
                initialOffsetY = { it / 2 },
            ) + fadeIn(tween(500)),
            exit =
            fadeOut(tween(200)),
        ) {
            // The lambda is built on every composition and then called with this item's entity.
            FetchFileLambda(
                coroutineScope,
                navController,
                stringContext,
                toast,
                context,
                promptRepository,
            )(entity)
        }
    }
}
