package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.FUSCHIA100
import com.syrono.ai.keyboard.app.apptheme.headline6

/** The app's icon beside the two-colour title (as CleverTapTitleWithProfileComponent draws it), at [fontSize]. */
@Composable
fun SyroNoHeaderWithIcon(fontSize: TextUnit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = R.drawable.ic_syrono_inapp_icon),
            contentDescription = stringResource(R.string.cd_syrono_logo),
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified,
        )
        DoubleColorText(
            text1 = stringResource(id = R.string.welcome_title_1),
            color1 = FUSCHIA100,
            text2 = stringResource(id = R.string.welcome_title_2),
            color2 = MaterialTheme.colors.secondary,
            modifier = Modifier.padding(start = 4.dp),
            style = headline6.copy(fontSize = fontSize),
        )
    }
}
