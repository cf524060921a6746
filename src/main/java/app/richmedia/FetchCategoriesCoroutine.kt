package app.richmedia

import app.net.HttpResponseWrapper

/** Requests the KLIPY category list for [kind] in [locale]. */
private suspend fun fetchCategoriesCoroutine(
    repository: RichMediaRepository,
    kind: MediaKind,
    locale: String
): HttpResponseWrapper = repository.api.categories(
        ApiKeyDecryptor.loadKey(),
        kind.wireValue,
        locale
    )
