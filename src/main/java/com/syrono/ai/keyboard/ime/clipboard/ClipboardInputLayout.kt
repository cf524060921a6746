package com.syrono.ai.keyboard.ime.clipboard

import android.content.Context
import android.util.Patterns
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clipboard2.ClipHistoryState
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.clipboardManager
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import dev.patrickgold.jetpref.datastore.model.observeAsState

/**
 * The keyboard's clipboard panel: the history in pinned / recent / other groups. A tap pastes an
 * item, a long press opens its pin / delete row; the header goes back to the keys or clears the
 * history.
 */
@Composable
fun ClipboardInputLayout(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val clipboardManager = remember { context.clipboardManager() }
    val keyboardManager = remember { context.keyboardManager() }
    val inAppRatingManager: Lazy<Any?> = remember { context.inAppRatingManager() }
    val historyEnabled by clipboardManager.value.prefs.clipboard.historyEnabled.observeAsState()
    val history = clipboardManager.value.history.collectAsState()
    val popupItem = remember { mutableStateOf<ClipboardItem?>(null) }
    val showClearDialog = remember { mutableStateOf<Any?>(null) }
    val headerStyle = LocalStyle.current.get("clipboard-header")
    val itemStyle = LocalStyle.current.get("clipboard-item")

    LaunchedEffect(Unit) { trackClipboardScreen() }

    Column(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit) { with(ClipboardItemTapHandler(popupItem, 0)) { invoke() } },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().snyggBackground(headerStyle).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = "\u2190",
                color = headerStyle.foreground.solidColor(),
                modifier = Modifier.clickable { keyboardManager.value.activeState.imeUiMode = ImeUiMode.TEXT }.padding(8.dp),
            )
            Text(text = stringResource(R.string.clipboard__header_title), color = headerStyle.foreground.solidColor())
            Text(
                text = "\u2715",
                color = headerStyle.foreground.solidColor(),
                modifier = Modifier.clickable(enabled = historyEnabled) {
                    ClipboardClearLambda(context, clipboardManager, showClearDialog, 0).invoke()
                }.padding(8.dp),
            )
        }
        if (!historyEnabled) {
            ClipCategoryTitle(stringResource(R.string.clipboard__disabled__title), headerStyle, Modifier, false, false) {}
            Text(
                text = stringResource(R.string.clipboard__disabled__enable_button),
                color = headerStyle.foreground.solidColor(),
                modifier = Modifier
                    .clickable { clipboardManager.value.prefs.clipboard.historyEnabled.set(true) }
                    .padding(16.dp),
            )
            return@Column
        }
        if (history.value.all.isEmpty()) {
            ClipCategoryTitle(stringResource(R.string.clipboard__empty__title), headerStyle, Modifier, false, false) {}
            ClipTextItemDescription(stringResource(R.string.clipboard__empty__message), headerStyle, Modifier.padding(16.dp))
            return@Column
        }
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            val groups = listOf(
                1 to R.string.clipboard__group_pinned,
                0 to R.string.clipboard__group_recent,
                2 to R.string.clipboard__group_other,
            )
            for ((index, title) in groups) {
                val items = when (index) {
                    0 -> history.value.recent
                    1 -> history.value.pinned
                    else -> history.value.other
                }
                if (items.isEmpty()) continue
                ClipCategoryTitle(stringResource(title), headerStyle, Modifier, false, false) {}
                ClipboardHistoryListLambda(itemStyle, history, popupItem, clipboardManager, inAppRatingManager, context, index).invoke()
            }
        }
    }
}

/** A group heading of the clipboard panel. */
@Composable
fun ClipCategoryTitle(
    text: String,
    style: SnyggPropertySet,
    modifier: Modifier,
    showAction: Boolean,
    actionEnabled: Boolean,
    onAction: () -> Unit,
) {
    Row(modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)) {
        Text(text = text, color = style.foreground.solidColor(), fontSize = 13.sp, modifier = Modifier.weight(1f))
        if (showAction) {
            Text(
                text = "\u2715",
                color = style.foreground.solidColor(),
                modifier = Modifier.clickable(enabled = actionEnabled, onClick = onAction),
            )
        }
    }
}

/** The small line under a clip that says what kind of text it is (link, e-mail, phone). */
@Composable
fun ClipTextItemDescription(text: String, style: SnyggPropertySet, modifier: Modifier) {
    Text(text = text, color = style.foreground.solidColor(), fontSize = 11.sp, modifier = modifier)
}

/** One history item: a tap pastes it, a long press shows its pin / delete row. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ClipItemView(
    popupItem: MutableState<ClipboardItem?>,
    clipboardManager: Lazy<ClipboardManager>,
    inAppRatingManager: Lazy<Any?>,
    context: Context,
    item: ClipboardItem,
    style: SnyggPropertySet,
    isPreview: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .snyggBackground(style)
            .combinedClickable(
                enabled = !isPreview,
                onLongClick = { popupItem.value = item },
                onClick = {
                    popupItem.value = null
                    context.editorInstance().value.pasteClipData(item)
                },
            )
            .padding(12.dp),
    ) {
        Text(
            text = when (item.type) {
                ClipboardItemType.TEXT -> item.text.orEmpty()
                ClipboardItemType.IMAGE -> "\uD83D\uDDBC " + (item.mimeTypes.firstOrNull() ?: "image")
                ClipboardItemType.VIDEO -> "\uD83C\uDFAC " + (item.mimeTypes.firstOrNull() ?: "video")
            },
            color = style.foreground.solidColor(),
            maxLines = 5,
        )
        describe(item)?.let { ClipTextItemDescription(stringResource(it), style, Modifier.padding(top = 4.dp)) }
        if (popupItem.value == item) {
            @Suppress("UNCHECKED_CAST")
            val shown = popupItem as MutableState<Any?>
            Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                Text(
                    text = stringResource(if (item.isPinned) R.string.clip__unpin_item else R.string.clip__pin_item),
                    color = style.foreground.solidColor(),
                    modifier = Modifier.clickable { ClipItemActionLambda(item, clipboardManager, shown, 0).invoke() }.padding(8.dp),
                )
                Text(
                    text = stringResource(R.string.clip__delete_item),
                    color = style.foreground.solidColor(),
                    modifier = Modifier.clickable { ClipItemActionLambda(item, clipboardManager, shown, 1).invoke() }.padding(8.dp),
                )
            }
        }
    }
}

private fun describe(item: ClipboardItem): Int? {
    val text = item.text ?: return null
    return when {
        Patterns.WEB_URL.matcher(text).matches() -> R.string.clipboard__item_description_url
        Patterns.EMAIL_ADDRESS.matcher(text).matches() -> R.string.clipboard__item_description_email
        Patterns.PHONE.matcher(text).matches() -> R.string.clipboard__item_description_phone
        else -> null
    }
}
