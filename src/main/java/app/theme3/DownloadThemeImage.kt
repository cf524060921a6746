/*
 * Points a theme image row at its local file, then completes the deferred with that path; a failed
 * update is reported to Crashlytics, but the deferred still completes.
 */
package app.theme3

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import kotlinx.coroutines.CompletableDeferred

suspend fun DownloadThemeImage(result: CompletableDeferred<String?>, targetPath: String, repository: ThemeManager, remotePath: String) {
	runCatching {
		repository.getThemeImageDao()?.updateLocalImage(remotePath, targetPath)
	}.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
	result.complete(targetPath)
}
