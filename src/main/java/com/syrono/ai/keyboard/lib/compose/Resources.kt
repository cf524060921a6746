package com.syrono.ai.keyboard.lib.compose

import android.content.Context
import android.view.View
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** The context whose resources (language) the app's texts are read from; null: LocalContext's. */
val LocalResourcesContext = staticCompositionLocalOf<Context?> { null }

/**
 * Reads the texts below from [resourcesContext] (the app's chosen language) and lays them out in
 * its direction, or in [forceLayoutDirection] when one is given.
 */
@Composable
fun ProvideLocalizedResources(
    resourcesContext: Context,
    forceLayoutDirection: LayoutDirection? = null,
    content: @Composable () -> Unit,
) {
    val layoutDirection = forceLayoutDirection
        ?: if (resourcesContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            LayoutDirection.Rtl
        } else {
            LayoutDirection.Ltr
        }
    CompositionLocalProvider(
        LocalResourcesContext provides resourcesContext,
        LocalLayoutDirection provides layoutDirection,
        content = content,
    )
}

/** The string [id] with each "{name}" of [args] replaced by its value. */
@Composable
fun stringRes(@StringRes id: Int, vararg args: Pair<String, Any?>): String =
    formatRes(resourcesContext().getString(id), args)

/** The plural form of [id] for [quantity], with each "{name}" of [args] replaced by its value. */
@Composable
fun pluralsRes(@PluralsRes id: Int, quantity: Int, vararg args: Pair<String, Any?>): String =
    formatRes(resourcesContext().resources.getQuantityString(id, quantity), args)

@Composable
private fun resourcesContext(): Context = LocalResourcesContext.current ?: LocalContext.current

private fun formatRes(text: String, args: Array<out Pair<String, Any?>>): String =
    args.fold(text) { acc, (name, value) -> acc.replace("{$name}", value.toString()) }
