/*
 * Builds a full-width header row with a two-colored welcome title on the left and a tappable
 * profile icon with a small badge on the right. SpaceBetween in the outer Row pushes the title to
 * the start edge and the button to the end edge. CenterVertically keeps both on one line. The
 * title is drawn by DoubleColorText, and the only interaction is the profile tap, which goes
 * straight to the caller's onProfileClicked.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.FUSCHIA100
import com.syrono.ai.keyboard.app.apptheme.headline6

@Composable
fun CleverTapTitleWithProfileComponent(modifier: Modifier,  onProfileClicked: () -> Unit) {

    Row (modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first part stays FUSCHIA100 while the second follows the theme's secondary
            // color. The title's start inset totals 20.dp: 16.dp from the inner Row plus 4.dp
            // here.
            DoubleColorText(
                text1 = stringResource(id = R.string.welcome_title_1),
                color1 = FUSCHIA100,
                text2 = stringResource(id = R.string.welcome_title_2),
                color2 = MaterialTheme.colors.secondary,
                modifier = Modifier.padding(start = 4.dp),
                style = headline6,
            )
        }

        // The 8.dp end padding keeps the 32.dp profile button off the row's end edge.
        Box(modifier = Modifier.padding(end = 8.dp)) {
                    IconButton(onClick = onProfileClicked, modifier = Modifier) {
                        // Color.Unspecified turns off tinting, so both drawables keep their own
                        // colors instead of taking IconButton's content color.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_profile),
                            contentDescription = "SyroNo",
                            modifier = Modifier
                                .size(32.dp)
                                .height(32.dp)
                                .width(32.dp),
                            tint = Color.Unspecified
                        )
                        // Small badge pinned to the bottom-end corner of the enclosing Box
                        Icon(
                            painter = painterResource(id = R.drawable.ic_shield_love),
                            contentDescription = "SyroNo",
                            modifier = Modifier
                                .size(12.dp)
                                .height(12.dp)
                                .width(12.dp)
                                .align(alignment = Alignment.BottomEnd),
                            tint = Color.Unspecified
                        )
                    }
        }
    }

}
