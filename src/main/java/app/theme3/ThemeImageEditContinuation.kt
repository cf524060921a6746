/*
 * Runs one theme image row edit under the repository's row mutex, so edits made through this
 * function run one at a time, and swallows failures instead of rethrowing them.
 */
package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager

import app.analytics2.AnalyticsFacade
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

suspend fun ThemeImageEditContinuation(repository: ThemeManager, block: suspend () -> Unit, op: String) {
	ThemeManager.getImageRowGuard(repository).withLock {
		runCatching { block() }.onFailure { throwable ->
			if (throwable is CancellationException) return@onFailure
			Kc.e_2.a.p(throwable, "Theme image row edit failed: %s", op)
			AnalyticsFacade.trackEvent(
					"theme_image_row_edit_failed",
					mapOf(
							"op" to op,
							"error" to throwable::class.java.simpleName,
					),
			)
		}
	}
}
