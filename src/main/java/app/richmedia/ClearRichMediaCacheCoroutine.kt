package app.richmedia

import timber.log.Timber
import java.io.File

/**
 * Wipes the recents file and the rich media cache directory, logging any
 * failure.
 */
private suspend fun clearRichMediaCacheCoroutine(repository: RichMediaRepository): Result<*> {
    // A failed recents delete is only logged and never stops the cache wipe.
    runCatching { repository.recentsFile().delete() }
        .onFailure { Timber.e(it, "could not clear rich media recents") }

    // Only the cache result is returned. A false from deleteRecursively still counts as success.
    return runCatching { File(repository.context.cacheDir, "images/rich_media").deleteRecursively() }
        .onFailure { Timber.e(it, "could not clear the rich media cache") }
}
