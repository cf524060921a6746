package com.syrono.ai.keyboard.app

import androidx.appcompat.app.ActionBar
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.BackupScreen
import androidx.compose.runtime.Composer
import androidx.core.view.WindowCompat
import androidx.navigation.NavBackStackEntry
import androidx.room.util.CursorUtil
import androidx.tracing.Trace
import coil.decode.ImageSource
import coil.util.NotesScreen
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.app.ext.ExtensionEditScreen
import com.syrono.ai.keyboard.app.ext.ExtensionImportScreenType
import com.syrono.ai.keyboard.app.home.GuideScreen
import com.syrono.ai.keyboard.app.home.ai_settings.CustomFixGrammarScreen
import com.syrono.ai.keyboard.app.home.frontend.OnBoardingKeyboardSettingsScreen
import com.syrono.ai.keyboard.app.home.gestures.NewGesturesScreen
import com.syrono.ai.keyboard.app.home.theme.ThemeScreen
import com.syrono.ai.keyboard.app.home.voiceTyping.VoiceTypingScreen
import com.syrono.ai.keyboard.app.prompts_libs.AddPromptsScreen
import com.syrono.ai.keyboard.app.signIn.SignInScreen
import com.syrono.ai.keyboard.app.subscription.SelectPlanScreen
import com.syrono.ai.keyboard.ime.grammar.GrammarProfileScreen
import com.google.accompanist.pager.SetupScreen
import unnamed.ExtensionViewScreen

/**
 * Navigation route content; [id] selects which screen this lambda renders.
 */
public class RoutesScreenLambda(
  private val id: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  /**
   * Renders the screen for [id]. Any id outside 0..19 falls through to ThemeScreen.
   * animatedContentScope and changed are never read.
   */
  public override fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    when (id) {
      0 -> {
        // A missing "type", or one that matches no ExtensionImportScreenType id, falls back to
        // EXT_ANY.
        val extensionType : ExtensionImportScreenType = backStackEntry.arguments?.getString("type")?.let { type ->
          ExtensionImportScreenType.values().find { it.id == type }
        } ?: ExtensionImportScreenType.EXT_ANY
        // The literal text "null" is treated the same as a missing uuid.
        val uuidToImport : String? = backStackEntry.arguments?.getString("uuid")?.takeIf {
          uuid -> uuid != "null"
        }
        ImageSource.Metadata.ExtensionImportScreen(extensionType, uuidToImport, composer, 0)
      }
      1 -> WindowCompat.RestoreScreen(composer, 0)
      2 -> L.ReferrerScreen(composer, 0)
      3 -> ActionBar.DevtoolsScreen(composer, 0)
      4 -> GuideScreen(composer, 0)
      5 -> CustomFixGrammarScreen(composer, 0)
      // A missing "id" reaches the screen as the text "null", because toString() on null yields
      // that string. A blank "serial_type" becomes null.
      6 -> ExtensionEditScreen(backStackEntry.arguments?.getString("id").toString(),
                       backStackEntry.arguments?.getString("serial_type")?.takeIf {
                       !it.isBlank() }, composer, 0)
      7 -> GrammarProfileScreen(composer, 0)
      8 -> VoiceTypingScreen(composer, 0)
      9 -> SetupScreen(composer, 0)
      10 -> AddPromptsScreen(null, composer, 0, 1)
      11 -> OnBoardingKeyboardSettingsScreen(composer, 0)
      // Without a "source" argument this branch renders nothing.
      12 -> backStackEntry.arguments?.getString("source")?.let  {
                     source -> SignInScreen(source, composer, 0) }
      13 -> NewGesturesScreen(composer, 0)
      // As in branch 6, a missing "id" is passed as the text "null".
      14 -> ExtensionViewScreen(backStackEntry.arguments?.getString("id").toString(), composer, 0)
      15 -> Trace.AdvancedScreen(composer, 0)
      16 -> CursorUtil.SyroNoDictionaryScreen(composer, 0)
      17 -> BackupScreen(composer, 0)
      18 -> SelectPlanScreen(null, composer, 0)
      19 -> NotesScreen(composer, 0)
      else -> ThemeScreen(composer, 0)
    }
  }
}
