/*
 * Animates how the grammar profile screen appears. Each list card slides and fades in after a
 * delay set by its position, and the empty state fades in shortly after it is first composed. Both
 * functions keep a remembered flag that starts false and is set to true from a LaunchedEffect
 * after a coroutine delay, so the first frame always renders hidden.
 */
package com.syrono.ai.keyboard.app.home.ai_settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.delay

@Composable
fun GrammarProfileListItem(
    index: Int,
    profile: GrammarProfile,
    prefsModel: CachedPreferenceModel<*>,
    context: Context
) {
    // This flag is remembered without a key, so once it is true it stays true for this slot, even
    // if the effect later reruns for a different profile id.
    var isVisible by remember { mutableStateOf(false) }

    // Stagger the entrance of each item by its position in the list
    LaunchedEffect(profile.id) {
        // For example, index 3 waits 300 ms, so each card enters 100 ms after the one above it.
        delay((index * 100).toLong())
        isVisible = true
    }

    // Cards enter from the right edge over 500 ms and exit to the left over 400 ms.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInHorizontally(
            animationSpec = tween(durationMillis = 500, easing = EaseOutCubic),
            initialOffsetX = { fullWidth -> fullWidth }
        ) + fadeIn(animationSpec = tween(durationMillis = 500, easing = EaseOutCubic)),
        exit = slideOutHorizontally(
            animationSpec = tween(durationMillis = 400, easing = EaseInCubic),
            targetOffsetX = { fullWidth -> -fullWidth }
        ) + fadeOut(animationSpec = tween(durationMillis = 400))
    ) {
        GrammarProfileCard(profile = profile, prefsModel = prefsModel, context = context)
    }
}

@Composable
fun rememberEmptyStateVisible(): Boolean {
    // The flag starts false, so AnimatedVisibility sees a change from hidden to shown and plays
    // its default enter animation.
    var emptyStateVisible by remember { mutableStateOf(false) }

    // Show the empty state shortly after the screen appears
    LaunchedEffect(Unit) {
        delay(100L)
        emptyStateVisible = true
    }

    return emptyStateVisible
}
