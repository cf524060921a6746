package app.editor.compose

import androidx.compose.runtime.Composable

/** Compose string lookup by resource id. */
object StringResources {
    @Composable
    fun stringResource(id: Int): String = androidx.compose.ui.res.stringResource(id)
}
