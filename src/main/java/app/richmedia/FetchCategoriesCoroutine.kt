package app.richmedia

import retrofit2.Response

/** Requests the KLIPY category list for [kind] in [locale]. */
private suspend fun fetchCategoriesCoroutine(
    repository: RichMediaRepository,
    kind: MediaKind,
    locale: String
): Response<*> = repository.api.categories(
        ApiKeyDecryptor.loadKey(),
        kind.wireValue,
        locale
    )
