/*
 * Maps a fixed integer id to one screen composable, reading whatever route arguments that screen
 * needs from the back stack entry's arguments bundle. An instance is built with its id and then
 * invoked as a composable function with the animated scope and the entry. Because the id never
 * changes, each instance always takes the same branch. Ids 0..28 have their own branches, and any
 * other value reaches the else branch.
 */
package com.syrono.ai.keyboard.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.app.ext.ExtensionExportScreen
import com.syrono.ai.keyboard.app.home.ai_settings.AISettingsScreen
import com.syrono.ai.keyboard.app.home.ai_settings.CustomTonesScreen
import com.syrono.ai.keyboard.app.home.clipboard.NewClipboardScreen
import com.syrono.ai.keyboard.app.home.feedback.FeedbackScreen
import com.syrono.ai.keyboard.app.home.keyboard.NewInputFeedbackScreen
import com.syrono.ai.keyboard.app.home.keyboard.NewKeyboardScreen
import com.syrono.ai.keyboard.app.home.localization.LanguagePackManagerScreen
import com.syrono.ai.keyboard.app.home.localization.LanguagePackManagerScreenAction
import com.syrono.ai.keyboard.app.home.localization.LocalizationScreen
import com.syrono.ai.keyboard.app.home.localization.SelectLocaleScreen
import com.syrono.ai.keyboard.app.home.localization.SubtypeEditorScreen
import com.syrono.ai.keyboard.app.home.media.NewMediaScreen
import com.syrono.ai.keyboard.app.home.theme.EditThemeChooseBase
import com.syrono.ai.keyboard.app.home.theme.EditThemeScreen
import com.syrono.ai.keyboard.app.home.theme.ThemeManagerScreen
import com.syrono.ai.keyboard.app.home.theme.ThemeManagerScreenAction
import com.syrono.ai.keyboard.app.home.typing.NewTypingScreen
import com.syrono.ai.keyboard.app.notes.NoteEditorScreen
import com.syrono.ai.keyboard.app.profile.ProfileScreen
import com.syrono.ai.keyboard.app.prompts_libs.AddPromptsScreen
import com.syrono.ai.keyboard.app.prompts_libs.ListPromptsScreen
import com.syrono.ai.keyboard.app.prompts_libs.PromptScreen
import com.syrono.ai.keyboard.app.settings.SettingsScreen
import com.syrono.ai.keyboard.app.setup.SubscriptionSupportScreen
import com.syrono.ai.keyboard.app.signIn.ForgotPasswordScreen
import com.syrono.ai.keyboard.app.signIn.SetupSuccessScreen
import com.syrono.ai.keyboard.app.signIn.VerifyEmailScreen
import com.syrono.ai.keyboard.app.tutorial_screen.LaunchTutorialScreen2
import com.syrono.ai.keyboard.app.video_player.VideoPlayerScreen

/**
 * Navigation route content; [id] selects which screen this lambda renders.
 */
public class RoutesScreenAltLambda(
  private val id: Int,
) {
  /**
   * Renders the screen for id and returns nothing. Branches built with ?.let compose no screen at
   * all when the arguments bundle is null or lacks the key, and animatedContentScope is never
   * read.
   */
  @Composable
  public operator fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // Ids above 28 or below 0 reach the else branch. With id 29 and a "message" argument,
    // SetupSuccessScreen is composed without that value; without the argument nothing is.
    when (id) {
      0 -> NewTypingScreen()
      1 -> ListPromptsScreen()
      2 -> NoteEditorScreen(null)
      3 -> SelectLocaleScreen()
      // Finds the first ThemeManagerScreenAction whose id equals the "action" argument; a missing
      // argument or an unmatched value passes null.
      4 -> ThemeManagerScreen(backStackEntry.arguments?.getString("action")?.let { action ->
                     ThemeManagerScreenAction.values().find { it.id == action
                     } })
      5 -> NewMediaScreen()
      6 -> ForgotPasswordScreen()
      7 -> SettingsScreen()
      8 -> LocalizationScreen()
      9 -> EditThemeScreen()
      10 -> ProfileScreen()
      // Composes PromptScreen only when an "id" argument exists; otherwise this branch yields
      // nothing and the route shows no content.
      11 -> backStackEntry.arguments?.getString("id")?.let { id -> PromptScreen(id) }
      12 -> LaunchTutorialScreen2()
      13 -> EditThemeChooseBase()
      14 -> backStackEntry.arguments?.getString("source")?.let { source -> VerifyEmailScreen(source) }
      15 -> backStackEntry.arguments?.getString("type")?.let { type -> VideoPlayerScreen(type) }
      16 -> backStackEntry.arguments?.getString("id")?.let { id -> AddPromptsScreen(id)
                         }
      // toLongOrNull turns "42" into 42, and turns a non-numeric or missing id into null, the
      // value branch 21 passes directly.
      17 -> SubtypeEditorScreen(backStackEntry.arguments?.getString("id")?.toLongOrNull())
      // toString on the nullable lookup gives the text "null" when no id argument exists, so
      // ExtensionExportScreen always gets a non-null String.
      18 -> ExtensionExportScreen(backStackEntry.arguments?.getString("id").toString())
      19 -> NewInputFeedbackScreen()
      20 -> NewClipboardScreen()
      21 -> SubtypeEditorScreen(null)
      22 -> FeedbackScreen()
      23 -> AISettingsScreen()
      24 -> SubscriptionSupportScreen()
      25 -> CustomTonesScreen()
      26 -> NoteEditorScreen(backStackEntry.arguments?.getString("id"))
      // Gets null when the route carries no "action" argument.
      27 -> LanguagePackManagerScreen(backStackEntry.arguments?.getString("action")?.let {
          action -> LanguagePackManagerScreenAction.values().find {
            "manage-installed-language-packs" == action }
          })
      28 -> NewKeyboardScreen()
      else -> backStackEntry.arguments?.getString("message")?.let { message -> SetupSuccessScreen() }
    }
  }
}
