/*
 * Serves two roles: it stores enum preferences as their constant names and reads them back, with
 * classId picking the enum type, and it hosts the app's navigation graph. serialize writes the
 * name and deserialize parses it with that enum's valueOf, so a value round-trips as long as the
 * enum keeps the default toString. AppNavHost registers a screen-tracking listener once, then lets
 * NavHost build the graph by handing its builder to RoutesNavLambda with classId 0.
 */
package com.syrono.ai.keyboard.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.ime.suggest.CandidatePlacement
import app.ime.suggest.LayoutStyle
import app.ime.suggest.SuggestionMode
import app.keyboard.SmartbarState
import app.spelling.LanguageSource
import app.theme3.ThemeDisplayMode
import com.syrono.ai.keyboard.app.home.ai_settings.AIModelsDisplay
import com.syrono.ai.keyboard.ime.core.DisplayLanguageNamesIn
import com.syrono.ai.keyboard.ime.input.HapticVibrationMode
import com.syrono.ai.keyboard.ime.input.InputFeedbackActivationMode
import com.syrono.ai.keyboard.ime.keyboard.IncognitoMode
import com.syrono.ai.keyboard.ime.landscapeinput.LandscapeInputUiMode
import com.syrono.ai.keyboard.ime.media.emoji.EmojiHairStyle
import com.syrono.ai.keyboard.ime.media.emoji.EmojiSkinTone
import com.syrono.ai.keyboard.ime.onehanded.OneHandedMode
import com.syrono.ai.keyboard.ime.text.gestures.SwipeAction
import com.syrono.ai.keyboard.ime.text.key.KeyHintMode
import dev.patrickgold.jetpref.datastore.model.PreferenceSerializer

/**
 * Only deserialize reads classId; AppNavHost behaves the same for every instance.
 */
class Routes(val classId: Int) : PreferenceSerializer<Any> {
    @Composable
    fun AppNavHost(modifier: Modifier, navController: NavHostController, startDestination: String) {
        // Tracks every screen shown, the current one included.
        LaunchedEffect(Unit) {
            val listener = RoutesAppNavHostListener()
            // Inside LaunchedEffect(Unit) this runs once while the composable stays in
            // composition; called directly in the body it would add another listener on every
            // recomposition.
            navController.addOnDestinationChangedListener(listener)
        }

        // The lambda receives the NavGraphBuilder as its argument, and startDestination is matched
        // against the route strings it registers.
        NavHost(navController, startDestination, modifier) { RoutesNavLambda(navController, 0).invoke(this) }
    }

    // The enum type is chosen by classId; unknown names yield null.
    override fun deserialize(value: String): Any? {
        // valueOf needs the exact, case-sensitive constant name and throws
        // IllegalArgumentException otherwise; with classId 2, for example, a lowercased name lands
        // in the catch.
        return try {
            // Any classId outside 1 to 28 falls through to ThemeDisplayMode. That includes 0, which
            // INSTANCE uses.
            when (classId) {
                1 -> AppTheme.valueOf(value)
                2 -> IncognitoMode.valueOf(value)
                3 -> AIModelsDisplay.valueOf(value)
                // Several ids share an enum: 4 to 13 all parse SwipeAction, 14 and 15
                // InputFeedbackActivationMode, 17 and 18 KeyHintMode.
                4 -> SwipeAction.valueOf(value)
                5 -> SwipeAction.valueOf(value)
                6 -> SwipeAction.valueOf(value)
                7 -> SwipeAction.valueOf(value)
                8 -> SwipeAction.valueOf(value)
                9 -> SwipeAction.valueOf(value)
                10 -> SwipeAction.valueOf(value)
                11 -> SwipeAction.valueOf(value)
                12 -> SwipeAction.valueOf(value)
                13 -> SwipeAction.valueOf(value)
                14 -> InputFeedbackActivationMode.valueOf(value)
                15 -> InputFeedbackActivationMode.valueOf(value)
                16 -> HapticVibrationMode.valueOf(value)
                17 -> KeyHintMode.valueOf(value)
                18 -> KeyHintMode.valueOf(value)
                19 -> SmartbarState.valueOf(value)
                20 -> OneHandedMode.valueOf(value)
                21 -> LandscapeInputUiMode.valueOf(value)
                22 -> DisplayLanguageNamesIn.valueOf(value)
                23 -> EmojiSkinTone.valueOf(value)
                24 -> EmojiHairStyle.valueOf(value)
                25 -> SuggestionMode.valueOf(value)
                26 -> CandidatePlacement.valueOf(value)
                27 -> LanguageSource.valueOf(value)
                28 -> LayoutStyle.valueOf(value)
                else -> ThemeDisplayMode.valueOf(value)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun serialize(value: Any): String {
        // A value that is not an enum makes the cast throw ClassCastException.
        return (value as Enum<*>).toString()
    }

    companion object {
        @JvmField
        val INSTANCE = Routes(0)
    }
}
