package app.richmedia

import java.io.File

/** Deletes [file], capturing any failure in the result. */
private suspend fun deleteCacheFileCoroutine(file: File): Result<*> = runCatching { file.delete() }
