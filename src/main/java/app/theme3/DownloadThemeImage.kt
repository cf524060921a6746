package app.theme3

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CompletableDeferred

suspend fun DownloadThemeImage(result: CompletableDeferred<String?>, targetPath: String, repository: ThemeRepository, remotePath: String) {
	runCatching {
		repository.getThemeDao()?.updateLocalImage(remotePath, targetPath)
	}.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
	// Completes with targetPath even if the update failed or no DAO exists.
	result.complete(targetPath)
}
