package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.red_700
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.app.apptheme.white

/**
 * kind picks which label is drawn: 1 and 4 show reset, 2 and 5 show cancel, 3 shows apply, any
 * other value shows sign-in, and 0 draws nothing. The receiver (the button's row scope) is not read.
 */
class ActionButtons(val kind: Int) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(rowScope: Any?) {
        when (kind) {
            // This branch emits nothing.
            0 -> {}
            1 -> {
                // The style is the M3 bodyMedium at 15 sp, medium weight.
                val textStyle = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium)
                androidx.compose.material3.Text(stringResource(R.string.reset), color = grey700, style = textStyle)
            }
            2 -> {
                val textStyle = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium)
                androidx.compose.material3.Text(stringResource(R.string.cancel), color = grey700, style = textStyle)
            }
            3 -> {
                // This differs from the reset and cancel styles only by the heavier weight, and it
                // uses the accent color.
                val textStyle = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                androidx.compose.material3.Text(stringResource(R.string.apply), color = PRIMARY_COLOR, style = textStyle)
            }
            // Kinds 4 and 5 use the default text style, unlike kinds 1 to 3, which build their own.
            4 -> androidx.compose.material3.Text(stringResource(R.string.reset), color = red_700)
            5 -> androidx.compose.material3.Text(stringResource(R.string.action__cancel), color = grey700)
            else -> {
                // The sign-in label (M2 Text) uses the button text style and color.
                androidx.compose.material.Text(
                    stringResource(R.string.sign_in),
                    Modifier.padding(start = 4.dp),
                    color = white,
                    style = subtitle2
                )
            }
        }
    }
}
