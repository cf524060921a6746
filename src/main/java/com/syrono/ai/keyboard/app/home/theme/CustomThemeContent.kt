/*
 * Renders one of three composables chosen by classId: 0 draws a titled theme tile with a check
 * mark when selected, 1 draws a full-width automatic-backup row with a Material switch, and any
 * other value draws a bare IOSSwitch. The name field holds a different type in each branch: a
 * String title for 0 and a one-argument callback otherwise. The caller must pair classId with a
 * matching name, or the cast throws. isSelected drives both the tile's check mark and every
 * switch's checked state. Nothing here holds state, so a toggle shows only once the caller
 * rebuilds this with a new isSelected.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.grey600
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.home.typing.IOSSwitch

class CustomThemeContent(
    val isSelected: Boolean,
    val name: Any?,
    val classId: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Any classId other than 0 or 1 falls to the else branch, so both 2 and -1 render the bare
        // switch.
        when (classId) {
        0 -> {
            // Throws ClassCastException when name is not a String, and also when it is null.
            val title = name as String
            // Box stacks its children, so the check icon can overlay the top-right corner while
            // the icon-and-title column stays centered.
            Box(modifier = Modifier) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                    Icon(
                        painter = painterResource(R.drawable.eye_shadow_makeup),
                        contentDescription = "",
                        modifier = Modifier.size(40.dp),
                        tint = Color.Unspecified
                    )
                    Text(
                        text = title,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

                // The check icon is composed only when selected, so an unselected tile shows just
                // the icon and title.
                if (isSelected) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_circle),
                        contentDescription = "",
                        tint = PRIMARY_COLOR,
                        modifier = Modifier.padding(4.dp)
                            .align(Alignment.TopEnd)
                            .size(24.dp)
                    )
                }
            }
            return Unit
        }

        1 -> {
            // At runtime the cast checks only that name is a one-argument function; the switch
            // then calls it with a Boolean.
            val text = name as (Any?) -> Unit
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                androidx.compose.material.Icon(
                    Icons.Filled.Security,
                    null,
                    Modifier.size(20.dp),
                    tint = grey600,
                )
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the text column all width left after the icon, spacer and
                // switch, which pushes the switch to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    androidx.compose.material.Text(
                        text = stringResource(id = R.string.automatic_backup),
                        style = body2.copy(
                            fontWeight = FontWeight.SemiBold,
                            color = grey900,
                        ),
                    )
                    androidx.compose.material.Text(
                        text = stringResource(id = R.string.automatically_backup_your_dictionary_every_3_days),
                        style = body2.copy(
                            color = grey600,
                            fontSize = 11.sp,
                        ),
                    )
                }
                // The switch mirrors isSelected and hands every toggle to the caller's callback
                // without changing its own checked state.
                Switch(
                    checked = isSelected,
                    onCheckedChange = text,
                    colors = SwitchDefaults.colors(
                            checkedThumbColor = IRIS100,
                            checkedTrackColor = IRIS100.copy(
                            alpha = 0.3f
                        )
                    )
                )
            }
            return Unit
        }

        else -> {
            // Each toggle's new value is forwarded unchanged to the callback taken from name.
            val onCheckedChange = name as (Any?) -> Unit
            IOSSwitch(
                checked = isSelected,
                onCheckedChange = {
                    onCheckedChange(it)
                },
                modifier = Modifier.padding(start = 8.dp)
            )
            return Unit
        }
    }
    }
}
