/*
 * Maps a fixed integer id to one screen composable, pulling route arguments from the back stack
 * entry where a screen needs them. It is driven the same way as RoutesScreenAltLambda: construct
 * it with an id, then invoke it with the scope and the entry.
 */
package com.syrono.ai.keyboard.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.app.devtools.DevtoolsScreen
import com.syrono.ai.keyboard.app.dictionary.SyroNoDictionaryScreen
import com.syrono.ai.keyboard.app.ext.ExtensionEditScreen
import com.syrono.ai.keyboard.app.ext.ExtensionImportScreen
import com.syrono.ai.keyboard.app.ext.ExtensionImportScreenType
import com.syrono.ai.keyboard.app.ext.ExtensionViewScreen
import com.syrono.ai.keyboard.app.home.GuideScreen
import com.syrono.ai.keyboard.app.home.ReferrerScreen
import com.syrono.ai.keyboard.app.home.advanced.AdvancedScreen
import com.syrono.ai.keyboard.app.home.advanced.BackupScreen
import com.syrono.ai.keyboard.app.home.advanced.RestoreScreen
import com.syrono.ai.keyboard.app.home.ai_settings.CustomFixGrammarScreen
import com.syrono.ai.keyboard.app.home.frontend.OnBoardingKeyboardSettingsScreen
import com.syrono.ai.keyboard.app.home.gestures.NewGesturesScreen
import com.syrono.ai.keyboard.app.home.theme.ThemeScreen
import com.syrono.ai.keyboard.app.home.voiceTyping.VoiceTypingScreen
import com.syrono.ai.keyboard.app.notes.NotesScreen
import com.syrono.ai.keyboard.app.prompts_libs.AddPromptsScreen
import com.syrono.ai.keyboard.app.setup.SetupScreen
import com.syrono.ai.keyboard.app.signIn.SignInScreen
import com.syrono.ai.keyboard.app.subscription.SelectPlanScreen
import com.syrono.ai.keyboard.ime.grammar.GrammarProfileScreen

/**
 * Navigation route content; [id] selects which screen this lambda renders.
 */
public class RoutesScreenLambda(
  private val id: Int,
) {
  /**
   * Renders the screen for [id]. Any id outside 0..19 falls through to ThemeScreen.
   * animatedContentScope is never read.
   */
  @Composable
  public operator fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    when (id) {
      // Builds both import inputs before composing. The "type" argument is matched against
      // ExtensionImportScreenType ids, and a missing or unknown type falls back to EXT_ANY.
      0 -> {
        val extensionType : ExtensionImportScreenType = backStackEntry.arguments?.getString("type")?.let { type ->
          ExtensionImportScreenType.values().find { it.id == type }
        } ?: ExtensionImportScreenType.EXT_ANY
        // The literal text "null" is treated like a missing argument, so both give a null uuid.
        val uuidToImport : String? = backStackEntry.arguments?.getString("uuid")?.takeIf {
          uuid -> uuid != "null"
        }
        ExtensionImportScreen(extensionType, uuidToImport)
      }
      1 -> RestoreScreen()
      2 -> ReferrerScreen()
      3 -> DevtoolsScreen()
      4 -> GuideScreen()
      5 -> CustomFixGrammarScreen()
      // A missing "id" reaches the screen as the text "null" through toString. A missing or blank
      // "serial_type", for example "  ", becomes null.
      6 -> ExtensionEditScreen(backStackEntry.arguments?.getString("id").toString(),
                       backStackEntry.arguments?.getString("serial_type")?.takeIf {
                       !it.isBlank() })
      7 -> GrammarProfileScreen()
      8 -> VoiceTypingScreen()
      9 -> SetupScreen()
      // Calls AddPromptsScreen without an id; the call that takes an id lives in
      // RoutesScreenAltLambda branch 16.
      10 -> AddPromptsScreen()
      11 -> OnBoardingKeyboardSettingsScreen()
      // SignInScreen is composed only when a "source" argument exists; otherwise this branch
      // renders nothing.
      12 -> backStackEntry.arguments?.getString("source")?.let  {
                     source -> SignInScreen(source) }
      13 -> NewGesturesScreen()
      // Same toString conversion as branch 6, so an absent id arrives as "null".
      14 -> ExtensionViewScreen(backStackEntry.arguments?.getString("id").toString())
      15 -> AdvancedScreen()
      16 -> SyroNoDictionaryScreen()
      17 -> BackupScreen()
      18 -> SelectPlanScreen()
      19 -> NotesScreen()
      else -> ThemeScreen()
    }
  }
}
