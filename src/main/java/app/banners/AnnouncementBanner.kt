package app.banners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

/** The strip's announcement banner (the desktop app): its title, a button that opens it, and a close icon. */
@Composable
fun AnnouncementBanner(onDismiss: () -> Unit, onClick: () -> Unit, title: String, buttonText: String) {
    val style = SyroNoImeTheme.style.get("smartbar-candidate-word")
    Row(
        Modifier.fillMaxWidth().background(style.background.solidColor()).padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), color = style.foreground.solidColor(), style = caption3)
        Button(onClick, shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(backgroundColor = PRIMARY_COLOR)) {
            Text(buttonText, color = Color.White, style = caption3)
        }
        IconButton(onDismiss, Modifier.size(20.dp).padding(start = 4.dp)) {
            Icon(painterResource(R.drawable.ic_close_circle), "close", tint = style.foreground.solidColor())
        }
    }
}
