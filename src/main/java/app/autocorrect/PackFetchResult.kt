package app.autocorrect

/**
 * Result of a dictionary pack download operation.
 *
 * @property outcome Overall status of the pack fetch.
 * @property error Error message if the fetch failed, null on success.
 * @property errorKind Short machine-readable error code,
 *   null on success.
 */
data class PackFetchResult(
    val outcome: DictionaryPackStatus,
    val error: String?,
    val errorKind: String?
)
