package app.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.apptheme.grey500
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.apptheme.white

/**
 * One item of the home dashboard list (settings, customise AI, guides, feedback, share): the icon,
 * the title with its one-line summary and a chevron; the whole card is the click target and carries
 * [testTag]. [iconAlpha] dims an icon drawn in solid black (the AI item passes 0.85).
 */
@Composable
fun HomeItemCard(
    @DrawableRes icon: Int,
    title: String,
    text: String,
    iconAlpha: Float = 1f,
    testTag: String,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .testTag(testTag),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp).alpha(iconAlpha), tint = black)
            Column(Modifier.weight(1f).padding(start = 16.dp)) {
                Text(title, color = black, style = subtitle1)
                Text(text, color = black.copy(alpha = 0.6f), style = caption3)
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = grey500)
        }
    }
}
