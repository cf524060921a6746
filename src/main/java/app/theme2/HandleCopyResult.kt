/*
 * Handles a copy result: a null copy shows a name-taken toast, while a non-null copy increments
 * the reload counter so readers see a new value.
 */
package app.theme2

private suspend fun HandleCopyResult(
    copy: String?,
    context: android.content.Context,
    stringContext: android.content.Context,
    reloadToken: androidx.compose.runtime.MutableState<Int>,
) {
    if (copy == null) {
        showToast(stringContext, R.string.theme__name_taken, context, 0)
    } else {
        reloadToken.value += 1
    }
}
