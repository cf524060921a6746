/*
 * Composable that wraps the nullable list state, with a fixed 9, in a ScreenContentLambda and
 * passes it on.
 */
package app.currency2

import androidx.compose.runtime.Composable
import app.grammar.ScreenContentLambda

object LanguageSelectorSection {
	
	@Composable
	@JvmStatic
	fun DrawContent(state: ListState?) {
		 android.support.v4.media.session.a_2.f(ScreenContentLambda(state, 9))
	}
}
