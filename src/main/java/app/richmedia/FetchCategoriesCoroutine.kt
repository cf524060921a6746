package app.richmedia

import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesEnvelope

/** Requests the KLIPY category list for [kind] in [locale]. */
private suspend fun fetchCategoriesCoroutine(
    repository: RichMediaRepository,
    kind: MediaKind,
    locale: String
): KlipyCategoriesEnvelope = repository.api.categories(
        type = kind.wireValue,
        customerId = repository.resolveCustomerId(),
        locale = locale
    )
