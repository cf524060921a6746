package app.signin

/**
 * The written pairs may be of any types. filterPairs decides which of them are pushed.
 */
suspend fun dictionaryFlushCoroutine(
    cloudStorage: CloudStorage,
    written: ArrayList<Pair<*, *>>
) {
        // Only the written entries that pass the filter are pushed; nothing
        // is sent when none remain.
        val filtered = CloudStorage.filterPairs(
            pairs = written,
        fieldFilter = ContextStringFetcher(cloudStorage, null)
        )
        if (filtered.isNotEmpty()) WordRevertCache.pushWords(entries = filtered)
}
