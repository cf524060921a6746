/*
 * Renders one row of a lazy list as a prompt card that slides in from the right with a fade,
 * delayed in proportion to its index. The caller supplies its LazyItemScope and the row index. A
 * per-row flag, recreated when the tab flag changes, gates AnimatedVisibility, and a launched
 * effect turns that flag on.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.prompt.PromptCardContent
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ListItemContent(
    private val items: List<PromptEntity>,
    private val currentTab: Boolean,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val context: Context,
    private val toast: Ref.ObjectRef<Toast?>,
    private val promptRepository: kotlin.Lazy<PromptRepository>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within the bounds of items, or this lookup throws.
        val item = items[index]
        // Because it is keyed on currentTab, switching tabs gives a fresh false flag, which hides
        // the card until the effect below fires again.
        val animationOnListItem = remember(currentTab) { mutableStateOf(false) }

        LaunchedEffect(currentTab, item.id) {
            // Stagger the entry animation by list position
            delay(100L * index)
            // For example, index 3 waits 300 ms before entering. When a key changes, the effect
            // restarts and any pending delay is cancelled.
            animationOnListItem.value = true
        }

        val visibleState = animationOnListItem.value

        // The slide starts at the card's full width plus 1000 px, so it begins wholly off-screen
        // to the right. The eased slide and the fade both run for 500 ms.
        val slideFromRightToLeft: EnterTransition =
            slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 500,
                    easing = EaseOutCubic
                ),
                initialOffsetX = { it + 1000 }
            ) + fadeIn(
                animationSpec = tween(
                    durationMillis = 500
                )
            )

        // Leaving is a plain 200 ms fade, with no slide.
        val fadeOut: ExitTransition =
            fadeOut(
                animationSpec = tween(
                    durationMillis = 200
                )
            )

        AnimatedVisibility(
            visible = visibleState,
            enter = slideFromRightToLeft,
            exit = fadeOut
        ) {
            // The same Context is passed as both stringContext and context.
            PromptCardContent(
                promptEntity = item,
                coroutineScope = coroutineScope,
                navController = navController,
                stringContext = context,
                toast = toast,
                context = context,
                promptRepository = promptRepository
            )
        }
    }
}
