/*
 * Animates one grammar profile row of a lazy list into view. Each row's start is delayed by its
 * index, so the rows appear one after another. The visible row hands its name display, deletion
 * and navigation to ProfileItemAnimation.
 */
package app.grammar.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import kotlinx.coroutines.delay

@Composable
fun LazyItemScope.AnimatedGrammarProfileItem(
    index: Int,
    items: List<GrammarProfile>,
    profileToDelete: MutableState<Triple<String, String, String>?>,
    navController: NavHostController,
) {
    // The index must fall inside items, or this lookup throws.
    val profile = items[index]
    // The flag starts false, so the row first composes hidden and the enter animation runs when
    // the flag flips; remember keeps it across recompositions.
    val animatedState = remember { mutableStateOf(false) }
    // Keyed on profile.id, so the delay runs again if a different profile lands at this index.
    LaunchedEffect(profile.id) {
        // For example, index 0 shows at once and index 3 waits 150 ms.
        delay(index * 50L)
        animatedState.value = true
    }
    // Entry slides up from half the row's height while fading in over 500 ms; exit slides down by
    // half its height over 400 ms.
    AnimatedVisibility(
        visible = animatedState.value,
        enter = slideInVertically(
            animationSpec = tween(500, easing = FastOutLinearInEasing),
            initialOffsetY = { it / 2 },
        ) + fadeIn(animationSpec = tween(500, easing = FastOutLinearInEasing)),
        exit = slideOutVertically(
            animationSpec = tween(400, easing = LinearOutSlowInEasing),
            targetOffsetY = { it / 2 },
        ) + fadeOut(animationSpec = tween(400)),
    ) {
        ProfileItemAnimation(
            profile = profile,
            profileToDelete = profileToDelete,
            navController = navController,
        )
    }
}
