package app.autocorrect

/**
 * A non-positive wanted is passed to download as null.
 */
suspend fun FetchModelCoroutine(
    manager: PredictionManager,
    name: String, wanted: Int,
    onProgress: (got: Long, total: Long) -> Unit
) = manager.packStore.download(name, wanted.takeIf { it > 0 }, onProgress)
