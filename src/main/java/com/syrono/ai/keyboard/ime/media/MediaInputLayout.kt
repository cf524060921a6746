package com.syrono.ai.keyboard.ime.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.richmedia.ContentType
import app.richmedia.RichMediaContent
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.text.TextInputLayout

/**
 * The keyboard's media mode (ImeUiMode.MEDIA): a tab row for emoji, GIFs and stickers above the
 * chosen tab's panel. GIFs and stickers come from the rich media panel; the emoji tab shows the
 * keyboard with its emoji search.
 */
@Composable
fun MediaInputLayout() {
    val activeTab = rememberSaveable { mutableStateOf(ContentType.GIF) }
    val contentColor = LocalContentColor.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            ContentType.values().forEach { tab ->
                val label = when (tab) {
                    ContentType.EMOJI -> R.string.media_tab_emoji
                    ContentType.GIF -> R.string.media_tab_gif
                    ContentType.STICKER -> R.string.media_tab_sticker
                }
                Text(
                    text = stringResource(label),
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(if (tab == activeTab.value) contentColor.copy(alpha = 0.1f) else Color.Transparent)
                        .clickable { activeTab.value = tab }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = contentColor,
                    fontSize = 12.sp,
                )
            }
        }
        val kind = activeTab.value.toMediaKind()
        if (kind == null) {
            TextInputLayout(showEmojis = true)
        } else {
            RichMediaContent(kind, Modifier.fillMaxWidth().height(MEDIA_PANEL_HEIGHT.dp), "")
        }
    }
}

private const val MEDIA_PANEL_HEIGHT = 240
