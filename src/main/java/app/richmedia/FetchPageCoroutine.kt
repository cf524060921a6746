/*
 * Fetches one page of trending media of the given kind through the proxy API, requesting 24 items
 * with the loaded key, the resolved customer id and the locale.
 */
package app.richmedia

internal suspend fun RichMediaRepository.fetchPageCoroutine(kind: MediaKind, page: Int, locale: String): KlipyResponse<KlipyPage<KlipyMediaItem>> {
    val proxyApi = api()
    val apiKey = ApiKeyDecryptor.loadKey()
    val customerId = resolveCustomerId()
    return proxyApi.trending(
        apiKey,
        kind.wireValue,
        customerId,
        24,
        page,
        locale,
    )
}
