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
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.richmedia.ContentType
import app.mediaManager
import app.richmedia.RichMediaContent
import app.search.MediaSearchBar
import com.syrono.ai.keyboard.ime.smartbar.CandidatesRowLambda4
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.R
import app.emoji.EmojiPalette

/**
 * The keyboard's media mode (ImeUiMode.MEDIA): a tab row for emoji, GIFs and stickers above the
 * chosen tab's panel, with the tab's search bar. GIFs and stickers come from the rich media panel;
 * the emoji tab shows the emoji palette.
 */
@Composable
fun MediaInputLayout() {
    val context = LocalContext.current
    val mediaManager = context.mediaManager()
    val activeTab = mediaManager.value.activeTabState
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
        // Tapping the bar opens the media search (CandidatesRowLambda4 kind 10); what is searched there shows here.
        val query = mediaManager.value.submitted[activeTab.value].orEmpty()
        Box(Modifier.clickable(onClick = CandidatesRowLambda4(context.keyboardManager(), 10))) {
            MediaSearchBar(query, stringResource(if (kind == null) R.string.search_emoji else R.string.media_search_klipy), contentColor, contentColor.copy(alpha = 0.55f), contentColor.copy(alpha = 0.1f), { context.keyboardManager().value.onBack() }, { mediaManager.value.submitted.remove(activeTab.value) })
        }
        if (kind == null) {
            EmojiPalette(Modifier.fillMaxWidth().height(MEDIA_PANEL_HEIGHT.dp), query)
        } else {
            RichMediaContent(kind, Modifier.fillMaxWidth().height(MEDIA_PANEL_HEIGHT.dp), query)
        }
    }
}

private const val MEDIA_PANEL_HEIGHT = 240
