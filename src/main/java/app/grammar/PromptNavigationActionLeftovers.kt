package app.grammar

import analytics.Analytics
import app.analytics2.AnalyticsFacade
import app.home.HomeNavOptions
import app.navigation.AuthRoutes
import app.navigation.ImportContract
import app.gartadex.ExtensionThemeType
import app.profiles.ProfileNavOptions
import app.settings.SettingsNavOptions

/**
 * The cases of [PromptNavigationAction] other than 2 as the first commit had them, moved here
 * unchanged: the grammar panel, home, prompt and settings actions of another version (HomeNavOptions,
 * ProfileNavOptions, SettingsNavOptions, ImportContract, L3.E_2 exist nowhere), which nothing in the
 * build constructs. Every branch returns Unit except caseId 23. This file stays out of the build.
 */
class PromptNavigationActionLeftovers(@JvmField val navigator: L3.o_2, @JvmField val caseId: Int) : () -> Any {
  override fun invoke(): Any {
    when (caseId) {
      0 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      1 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      3 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      4 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      5 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      6 ->
        {
          Analytics.trackWithProperty("source", "home", AnalyticsFacade, "signed_out_banner_clicked")
          val navController = this.navigator
          // The login route carries a source tag. Case 7 opens the same route with a different tag
          // and a different HomeNavOptions value.
          val route = AuthRoutes.loginRoute("LOGIN_SOURCE_HOME")
          val options = HomeNavOptions(25)
          navController.c(route, options)
          return Unit
        }
      7 ->
        {
          Analytics.trackWithProperty("source", "home", AnalyticsFacade, "clicked_login_from_anonymous_subscription")
          val navController = this.navigator
          val route = AuthRoutes.loginRoute("LOGIN_SOURCE_ANONYMOUS_SUBSCRIPTION")
          val options = HomeNavOptions(22)
          navController.c(route, options)
          return Unit
        }
      8 ->
        {
          val navController = this.navigator
          val options = HomeNavOptions(24)
          navController.c("profile", options)
          return Unit
        }
      9 ->
        {
          AnalyticsFacade.trackEvent("clicked_guide_on_home", null)
          val navController = this.navigator
          val options = HomeNavOptions(28)
          navController.c("guides", options)
          return Unit
        }
      10 ->
        {
          AnalyticsFacade.trackEvent("clicked_settings_on_home", null)
          val navController = this.navigator
          val options = HomeNavOptions(27)
          navController.c("settings", options)
          return Unit
        }
      11 ->
        {
          AnalyticsFacade.trackEvent("clicked_ai_tasks_on_home", null)
          val navController = this.navigator
          // The AI tasks and feedback entries take SettingsNavOptions, while the other home
          // entries take HomeNavOptions.
          val options = SettingsNavOptions(0)
          navController.c("aiSettings", options)
          return Unit
        }
      12 ->
        {
          AnalyticsFacade.trackEvent("clicked_view_all_drafts_home", null)
          val navController = this.navigator
          val options = HomeNavOptions(26)
          navController.c("notes", options)
          return Unit
        }
      13 ->
        {
          AnalyticsFacade.trackEvent("clicked_feedback_on_home", null)
          val navController = this.navigator
          val options = SettingsNavOptions(1)
          navController.c("settings/submitFeedback", options)
          return Unit
        }
      14 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      15 ->
        {
          val navController = this.navigator
          L3.o_2.d(navController, "settings/advanced/backup")
          return Unit
        }
      16 ->
        {
          val navController = this.navigator
          L3.o_2.d(navController, "settings/advanced/restore")
          return Unit
        }
      17 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      18 ->
        {
          AnalyticsFacade.trackEvent("clicked_add_new_custom_profile_from_ai_smartbar", null)
          val navController = this.navigator
          // Cases 18 and 19 log the same event name and differ only in the ProfileNavOptions
          // argument, 6 or 7.
          val options = ProfileNavOptions(6)
          navController.c("grammarProfile", options)
          return Unit
        }
      19 ->
        {
          AnalyticsFacade.trackEvent("clicked_add_new_custom_profile_from_ai_smartbar", null)
          val navController = this.navigator
          val options = ProfileNavOptions(7)
          navController.c("grammarProfile", options)
          return Unit
        }
      20 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      21 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      22 ->
        {
          // Back callback is enabled only when enabled on the controller and more than one destination is on the stack.
          val navController = this.navigator
          val backCallback = navController.f
          val z = navController.g
          var enabled = false
          if (z) {
            // With one destination or none, the callback stays disabled. For example, b() == 1
            // gives false, while b() == 3 gives true if g is set.
            enabled = navController.b() > 1
          }
          backCallback.a = enabled
          // The listener runs after the flag is stored, so it reads the new value. A null listener
          // is skipped.
          val changedCallback = backCallback.c
          if (changedCallback != null) {
            (changedCallback as () -> Any?).invoke()
          }
          return Unit
        }
      23 ->
        {
          val scope = navigator
          val navigatorProvider = scope.b.t
          // This branch returns a new L3.E_2 instead of Unit.
          return L3.E_2()
        }
      24 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      25 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      26 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      27 ->
        {
          val navController = this.navigator
          navController.f()
          return Unit
        }
      28 ->
        {
          val navController = this.navigator
          // The import route is built for the language pack extension type, then pushed the same
          // way as the backup and restore routes.
          val route = ImportContract.importRoute(ExtensionThemeType.EXT_LANGUAGEPACK)
          L3.o_2.d(navController, route)
          return Unit
        }
    }
    return Unit
  }
}
