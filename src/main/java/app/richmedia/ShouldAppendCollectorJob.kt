/*
 * Watches shouldAppend through snapshotFlow and starts the retrying page fetch loop each time it
 * turns true. effectiveQuery and searchQuery are read once here, so the loop keeps those values.
 */
package app.richmedia

import androidx.compose.runtime.snapshotFlow

suspend fun RichMediaPickerHost.collectShouldAppend() {
    snapshotFlow { shouldAppend.value }
        .collect(
            TrueOnlyCollector(
                RetryingSearchCollector(
                    shouldAppend,
                    effectiveQuery,
                    kind,
                    stateDelegate,
                    pageDelegate,
                    repositoryDelegate,
                    searchQuery,
                    activeCategoryDelegate,
                    hasNextDelegate,
                ),
            ),
        )
}
