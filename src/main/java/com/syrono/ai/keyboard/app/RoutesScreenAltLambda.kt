package com.syrono.ai.keyboard.app

import androidx.appcompat.app.ActionBar
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.SettingsScreen
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.tracing.Trace
import androidx.transition.ViewUtilsApi19
import coil.EditThemeScreen
import coil.decode.DecodeUtils
import com.syrono.ai.keyboard.app.home.ai_settings.CustomTonesScreen
import com.syrono.ai.keyboard.app.home.clipboard.NewClipboardScreen
import com.syrono.ai.keyboard.app.home.keyboard.NewInputFeedbackScreen
import com.syrono.ai.keyboard.app.home.keyboard.NewKeyboardScreen
import com.syrono.ai.keyboard.app.home.localization.LanguagePackManagerScreenAction
import com.syrono.ai.keyboard.app.home.localization.LocalizationScreen
import com.syrono.ai.keyboard.app.home.localization.SubtypeEditorScreen
import com.syrono.ai.keyboard.app.home.media.NewMediaScreen
import com.syrono.ai.keyboard.app.home.theme.ThemeManagerScreenAction
import com.syrono.ai.keyboard.app.home.typing.NewTypingScreen
import com.syrono.ai.keyboard.app.notes.NoteEditorScreen
import com.syrono.ai.keyboard.app.profile.ProfileScreen
import com.syrono.ai.keyboard.app.prompts_libs.AddPromptsScreen
import com.syrono.ai.keyboard.app.prompts_libs.ListPromptsScreen
import com.syrono.ai.keyboard.app.prompts_libs.PromptScreen
import com.syrono.ai.keyboard.app.setup.SubscriptionSupportScreen
import com.syrono.ai.keyboard.app.signIn.VerifyEmailScreen
import com.syrono.ai.keyboard.app.tutorial_screen.LaunchTutorialScreen2
import com.syrono.ai.keyboard.app.video_player.VideoPlayerScreen
import com.google.accompanist.pager.FeedbackScreen

/**
 * Navigation route content; [id] selects which screen this lambda renders.
 */
public class RoutesScreenAltLambda(
  private val id: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  /**
   * Renders the screen for [id]. Any id other than 0..28 goes to the setup success screen, which
   * renders only when the route carries "message".
   */
  public override fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    when (id) {
      0 -> NewTypingScreen(composer, 0)
      1 -> ListPromptsScreen(composer, 0)
      // Always passes a null note id. Branch 26 passes the route's "id" instead, which can also be
      // null.
      2 -> NoteEditorScreen(null, composer, 6)
      3 -> CursorUtil.SelectLocaleScreen(composer, 0)
      // An "action" that matches no ThemeManagerScreenAction id is passed as null, the same as a
      // missing one.
      4 -> Trace.ThemeManagerScreen(backStackEntry.arguments?.getString("action")?.let { action ->
                     ThemeManagerScreenAction.values().find { it.id == action
                     } }, composer, 0)
      5 -> NewMediaScreen(composer, 0)
      6 -> ActionBar.ForgotPasswordScreen(composer, 0)
      7 -> SettingsScreen(composer, 0)
      8 -> LocalizationScreen(composer, 0)
      9 -> EditThemeScreen(composer, 0)
      10 -> ProfileScreen(composer, 0)
      // Branches 11, 14, 15 and 16 render nothing when their route argument is absent.
      11 -> backStackEntry.arguments?.getString("id")?.let { id -> PromptScreen(id, composer, 0) }
      12 -> LaunchTutorialScreen2(composer, 0)
      13 -> DBUtil.EditThemeChooseBase(composer, 0)
      14 -> backStackEntry.arguments?.getString("source")?.let { source -> VerifyEmailScreen(source,
                         composer, 0) }
      15 -> backStackEntry.arguments?.getString("type")?.let { type -> VideoPlayerScreen(type, composer,
                         0) }
      16 -> backStackEntry.arguments?.getString("id")?.let { id -> AddPromptsScreen(id, composer, 0, 0)
                         }
      // A missing or non-numeric "id" becomes null through toLongOrNull. That is the same value
      // branch 21 passes.
      17 -> SubtypeEditorScreen(backStackEntry.arguments?.getString("id")?.toLongOrNull(), composer, 0)
      // A missing "id" is passed as the text "null", because toString() on null yields that
      // string.
      18 -> DecodeUtils.ExtensionExportScreen(backStackEntry.arguments?.getString("id").toString(), composer, 0)
      19 -> NewInputFeedbackScreen(composer, 0)
      20 -> NewClipboardScreen(composer, 0)
      21 -> SubtypeEditorScreen(null, composer, 6)
      22 -> FeedbackScreen(composer, 0)
      23 -> ViewUtilsApi19.AISettingsScreen(composer, 0)
      24 -> SubscriptionSupportScreen(composer, 0)
      25 -> CustomTonesScreen(composer, 0)
      26 -> NoteEditorScreen(backStackEntry.arguments?.getString("id"), composer, 0)
      27 -> ActionBar.LanguagePackManagerScreen(backStackEntry.arguments?.getString("action")?.let {
          action -> LanguagePackManagerScreenAction.values().find {
            "manage-installed-language-packs" == action }
          }, composer, 0)
      28 -> NewKeyboardScreen(composer, 0)
      else -> backStackEntry.arguments?.getString("message")?.let { message -> DBUtil.SetupSuccessScreen(message, composer, 0) }
    }
  }
}
