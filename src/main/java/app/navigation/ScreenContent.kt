package app.navigation

import android.net.Uri
import androidx.compose.runtime.Composer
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
import app.nav.BackStackEntry
import app.paywall.SetupScreen
import app.prompt.PromptEditScreen
import app.prompt.PromptLibraryContent
import app.prompt.PromptScreen
import app.scaffold.ScreenScope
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

class ScreenContent(val index: Int) : (ScreenScope, BackStackEntry, Composer, Int) -> Unit {
  public override fun invoke(
    screenScope: ScreenScope,
    `it`: BackStackEntry,
    composer: Composer,
    changed: Int,
  ): Unit {
    // index picks the screen. Any value not listed here, including negatives, falls through to
    // DictionaryScreen.
    when (index) {
      0 -> AnimatedPlaceholder(composer, 0)
      1 -> PromptLibraryContent(composer, 0)
      2 -> SetupScreen(composer, 0)
      3 -> ToneListScreen(composer, 0)
      4 -> PromptsScreen(composer, 0)
      5 -> PromptScreen(null, composer, 0, 1)
      6 -> {
        // Missing arguments or a missing "id" give null, and then no screen is drawn for this
        // route.
        val defaultAnimId: String? = it.impl.copyArguments()?.getString("id")
        // Each branch opens a group under its own key, so the screen and the empty case never
        // share group state. Both close at the single endReplaceableGroup below.
        if (defaultAnimId == null) {
          composer.startReplaceableGroup(-449232691)
        } else {
          composer.startReplaceableGroup(-449232690)
          PromptScreen(defaultAnimId, composer, 0, 0)
        }
        composer.endReplaceableGroup()
      }
      7 -> {
        val promptId: String? = it.impl.copyArguments()?.getString("id")
        // An absent "id" leaves this route empty, like route 6.
        if (promptId == null) {
          composer.startReplaceableGroup(-857256895)
        } else {
          composer.startReplaceableGroup(-857256894)
          PromptEditScreen(promptId, composer, 0)
        }
        composer.endReplaceableGroup()
      }
      // Moves bits 4–6 of changed, the group for the back-stack entry, into bits 1–3 for the
      // callee's first parameter. For example, 0x30 shr 3 = 6, and 6 and 0xe = 6.
      8 -> PermissionRoute(it, composer, changed shr 3 and 0xe)
      9 -> permissionFlow(it, composer, changed shr 3 and 0xe)
      10 -> TutorialScreen(composer, 0)
      11 -> SuccessScreen(it, composer, changed shr 3 and 0xe)
      12 -> ShowTrySample(it, composer, changed shr 3 and 0xe)
      13 -> LanguageSettingsScreen(composer, 0)
      14 -> TryOutScreen(composer, 0)
      15 -> {
        val action: String? = it.impl.copyArguments()?.getString("action")
        // A missing action, or one that matches no ListState key, gives null.
        val listState: ListState? = action?.let { action ->
          ListState.values().firstOrNull { it.key == action }
        }
        DrawContent(listState, composer, 0)
      }
      16 -> ThemeScreen(composer, 0)
      17 -> ImeActionBar(composer, 0)
      18 -> {
        // A missing "photo" argument reads as false. Only "true", in any letter case, gives true.
        val isPhoto: Boolean = it.impl.copyArguments()?.getString("photo").toBoolean()
        // "-" stands for "no theme being edited"
        val themeId: String? = it.impl.copyArguments()?.getString("editing")?.let { Uri.decode(it) }?.let { it ->
          if (it == "-") {
            null
          } else {
            it
          }
        }
        // A missing "editing" argument and the decoded "-" both reach the editor as an empty
        // string.
        ThemeEditorScreen(themeId ?: "", isPhoto, composer, 0)
      }
      19 -> ThemeSettingsSection(composer, 0)
      20 -> {
        val action: String? = it.impl.copyArguments()?.getString("action")
        // A missing action, or one that matches no ActivityState key, gives null.
        val fn: ActivityState? = action?.let { action ->
          ActivityState.values().firstOrNull { it.key == action }
        }
        ShowThemeSyncState(fn, composer, 0)
      }
      21 -> AccountScreen(composer, 0)
      22 -> KeyboardSettingsScreen(composer, 0)
      23 -> LoadingIndicator(composer, 0)
      24 -> HapticSettings(composer, 0)
      25 -> ModelSetup(composer, 0)
      26 -> {
        val source: String? = it.impl.copyArguments()?.getString("source")
        // An absent "source" draws nothing, and the group keys keep the two cases apart.
        if (source == null) {
          composer.startReplaceableGroup(-854229142)
        } else {
          composer.startReplaceableGroup(-854229141)
          LoginScreen(source, composer, 0)
        }
        composer.endReplaceableGroup()
      }
      27 -> AutocorrectScreen(composer, 0)
      28 -> ResetGesturesPanel(composer, 0)
      else -> DictionaryScreen(composer, 0)
    }
  }
}
