/*
 * Click handler for editing a grammar profile: it logs an analytics event, then navigates to the
 * edit route with the profile id URI-encoded and the destination launched single-top.
 */
package app.grammar.ui

import android.net.Uri
import androidx.navigation.NavController
import app.analytics2.AnalyticsFacade
import app.navigation.RouteArgs
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile

private class EditGrammarProfileClick(
    private val navController: NavController,
    private val profile: GrammarProfile,
) : () -> Unit {
    override fun invoke() {
            AnalyticsFacade.logEvent("clicked_edit_grammar_profile", null)
            // Encoding keeps ids that contain slashes, spaces or other reserved characters from
            // splitting or breaking the route path.
            val encoded = Uri.encode(profile.id)
            navController.navigate(
                RouteArgs.fill("grammarProfile/edit/{id}", "id" to encoded),
                SingleTopNavOptions
            )
    }
}
