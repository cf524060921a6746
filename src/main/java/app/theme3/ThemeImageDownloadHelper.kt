/*
 * Holds the deferreds and paths for one theme image download and maps its outcomes onto them: a
 * skip completes the download deferred with null, an error completes the error deferred with null,
 * and a launch runs DownloadThemeImage on the IO dispatcher in the repository's scope.
 */
package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemeImageDownloadHelper(
		private val downloadResult: CompletableDeferred<String?>,
		private val errorResult: CompletableDeferred<String?>,
		private val repository: ThemeManager,
		private val imageResult: CompletableDeferred<String?>,
		private val targetPath: String,
		private val remotePath: String,
) {
	fun onSkipped() {
		downloadResult.complete(null)
	}

	fun onError(error: String) {
		errorResult.complete(null)
	}

	fun launchDownload() {
		repository.scope.launch(Dispatchers.IO) {
			DownloadThemeImage(imageResult, targetPath, repository, remotePath)
		}
	}
}
