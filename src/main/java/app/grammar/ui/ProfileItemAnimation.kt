/*
 * Picks the display name for one profile and renders its row, wiring delete to the shared
 * pending-deletion state and click to navigation.
 */
package app.grammar.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.grammar.GrammarProfileRegistry
import androidx.navigation.NavHostController
import app.settings.preferences.StringResources
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile

@Composable
fun AnimatedVisibilityScope.ProfileItemAnimation(
    profile: GrammarProfile,
    profileToDelete: MutableState<Triple<String, String, String>?>,
    navController: NavHostController,
) {
    val builtInNameRes = GrammarProfileRegistry.builtInNameResource(profile)
    // A built-in profile shows its localized string; with no resource, or a null lookup, the name
    // falls back to profile.name.
    val displayName = if (builtInNameRes != null) {
        StringResources.getString(builtInNameRes)
    } else {
        null
    } ?: profile.name

    GrammarProfileListItem(
        name = displayName,
        prompt = profile.prompt,
        onDelete = { profileToDelete.value = Triple(profile.id, displayName, profile.prompt) },
        onClick = { navController.navigate(profile) },
    )
}
