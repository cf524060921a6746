package app.grammar

import app.analytics2.AnalyticsFacade
import androidx.navigation.NavHostController
import app.tracking.Analytics

// Shared click/navigation handler; caseId selects which action runs.
class PromptNavigationAction(@JvmField val navigator: NavHostController, @JvmField val caseId: Int) : () -> Any {
  /**
   * Every caseId not listed falls to the else branch, which pops the back stack. (The first commit's
   * other cases, which nothing in the build constructs, are in PromptNavigationActionLeftovers.kt,
   * out of the build.)
   */
  override fun invoke(): Any {
    when (caseId) {
      2 ->
        {
          // The click is logged with source dictionary_header before the import route is opened.
          Analytics.trackWithParam("source", "dictionary_header", AnalyticsFacade, "gboard_import_clicked")
          navigator.navigate("settings/dictionary/syrono/import-gboard")
          return Unit
        }
      else ->
        {
          navigator.popBackStack()
          return Unit
        }
    }
  }
}
