package com.syrono.ai.keyboard.app.home.gestures

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * Two bodies chosen by $r8$classId. 0 draws the reset label, and any other value draws the
 * overflow menu icon.
 */
class `ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1`(@JvmField val `$r8$classId`: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // A @Composable () -> Unit is called at runtime with the Composer and the change flags as
        // trailing arguments, so this cast lets the body join the caller's composition.
        val body: @Composable () -> Unit = { Content() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer as Composer, (changed as Number).toInt())
        return Unit
    }

    @Composable
    internal fun Content() {
        when (`$r8$classId`) {
            // Black text in the theme's bodyMedium style.
            0 -> Text(text = stringResource(R.string.reset), color = black, style = MaterialTheme.typography.bodyMedium)
            // The menu string becomes the icon's content description, which accessibility
            // services read aloud.
            else -> Icon(imageVector = Icons.Default.MoreVert, contentDescription = stringRes(R.string.menu), tint = Color.Black)
        }
    }

    companion object {
        @JvmField
        val `INSTANCE$1` = `ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1`(1)

        @JvmField
        val INSTANCE = `ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1`(0)
    }
}
