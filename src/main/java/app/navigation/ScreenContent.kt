/*
 * Maps a fixed integer index to one composable screen, so a navigation destination can hold a
 * ScreenContent and invoke it with its back stack entry. When a screen needs route arguments such
 * as id, action, photo, editing or source, the invocation reads them from the entry and converts
 * them to the types that screen takes. Indexes 0 through 28 each pick a screen, and any other
 * index shows the dictionary screen.
 */
package app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.autocorrect.ui.AutocorrectScreen
import app.autocorrect.ui.ModelSetup
import app.compose.util.DictionaryScreen
import app.compose.util.LoadingIndicator
import app.currency2.DrawContent
import app.currency2.LanguageSettingsScreen
import app.currency2.ListState
import app.floatingbutton.PermissionRoute
import app.floatingbutton.ShowTrySample
import app.floatingbutton.SuccessScreen
import app.floatingbutton.permissionFlow
import app.grammar.ui.PromptsScreen
import app.grammar.ui.ToneListScreen
import app.ime.ImeActionBar
import app.keyboard.animation.HapticSettings
import app.keyboard.animation.KeyboardSettingsScreen
import app.paywall.SetupScreen
import app.prompt.PromptEditScreen
import app.prompt.PromptLibraryContent
import app.prompt.PromptScreen
import app.settings.reset.ResetGesturesPanel
import app.signin2.LoginScreen
import app.theme2.ActivityState
import app.theme2.ShowThemeSyncState
import app.theme2.ThemeEditorScreen
import app.theme2.ThemeScreen
import app.tryout.TryOutScreen
import app.tutorial.TutorialScreen
import app.util.AccountScreen
import app.util.ThemeSettingsSection
import app.util2.AnimatedPlaceholder

/**
 * The index is set at construction, so one instance always renders the same screen.
 */
class ScreenContent(val index: Int) {
  @Composable
  public operator fun invoke(
    screenScope: AnimatedContentScope,
    `it`: NavBackStackEntry,
  ): Unit {
    when (index) {
      0 -> AnimatedPlaceholder()
      1 -> PromptLibraryContent()
      2 -> SetupScreen()
      3 -> ToneListScreen()
      4 -> PromptsScreen()
      5 -> PromptScreen()
      6 -> {
        val defaultAnimId: String? = it.arguments?.getString("id")
        // A missing id argument renders nothing for this destination rather than falling back to a
        // default screen.
        if (defaultAnimId != null) {
          PromptScreen(defaultAnimId)
        }
      }
      7 -> {
        val promptId: String? = it.arguments?.getString("id")
        // As with screen 6, the edit screen appears only when an id argument is present.
        if (promptId != null) {
          PromptEditScreen(promptId)
        }
      }
      // Screens 8, 9, 11 and 12 receive the whole back stack entry and read their own arguments.
      8 -> PermissionRoute(it)
      9 -> permissionFlow(it)
      10 -> TutorialScreen()
      11 -> SuccessScreen(it)
      12 -> ShowTrySample(it)
      13 -> LanguageSettingsScreen()
      14 -> TryOutScreen()
      15 -> {
        val action: String? = it.arguments?.getString("action")
        // An absent action, or one matching no ListState key, yields null, and DrawContent is
        // still called with that null.
        val listState: ListState? = action?.let { action ->
          ListState.values().firstOrNull { it.key == action }
        }
        DrawContent(listState)
      }
      16 -> ThemeScreen()
      17 -> ImeActionBar()
      18 -> {
        // String.toBoolean is true only for "true" in any letter case, so a missing or other photo
        // value gives false.
        val isPhoto: Boolean = it.arguments?.getString("photo").toBoolean()
        // "-" stands for "no theme being edited"
        val themeId: String? = it.arguments?.getString("editing")?.let { Uri.decode(it) }?.let { it ->
          if (it == "-") {
            null
          } else {
            it
          }
        }
        // The editing value is URL-decoded first, and both the "-" marker and a missing argument
        // reach the editor as an empty theme id.
        ThemeEditorScreen(themeId ?: "", isPhoto)
      }
      19 -> ThemeSettingsSection()
      20 -> {
        val action: String? = it.arguments?.getString("action")
        // Same lookup as screen 15: an unknown or absent action passes null to ShowThemeSyncState.
        val fn: ActivityState? = action?.let { action ->
          ActivityState.values().firstOrNull { it.key == action }
        }
        ShowThemeSyncState(fn)
      }
      21 -> AccountScreen()
      22 -> KeyboardSettingsScreen()
      23 -> LoadingIndicator()
      24 -> HapticSettings()
      25 -> ModelSetup()
      26 -> {
        val source: String? = it.arguments?.getString("source")
        // An absent "source" draws nothing.
        if (source != null) {
          LoginScreen(source)
        }
      }
      27 -> AutocorrectScreen()
      28 -> ResetGesturesPanel()
      else -> DictionaryScreen()
    }
  }
}
