/*
 * Renders one section of the clipboard history as a sequence of ClipItemView entries. The index
 * picks the section, and each entry gets the shared popup state, managers, context and item style.
 */
package com.syrono.ai.keyboard.ime.clipboard

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.clipboard2.ClipHistoryState
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import kotlin.Lazy

class ClipboardHistoryListLambda(
    private val itemStyle: SnyggPropertySet,
    private val history: State<ClipHistoryState>,
    private val popupItem: MutableState<ClipboardItem?>,
    private val clipboardManager: Lazy<ClipboardManager>,
    private val inAppRatingManager: Lazy<Any?>,
    private val context: Context,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        // Index 0 reads the recent list, 1 reads the pinned list, and any other index reads the
        // other list. Reading history.value during composition makes this recompose when the
        // history state changes.
        val items: List<ClipboardItem> = when (this.index) {
            0 -> this.history.value.recent
            1 -> this.history.value.pinned
            else -> this.history.value.other
        };
        // Items are emitted in list order, one ClipItemView each, all with the same trailing false
        // argument.
        for (item: ClipboardItem in items) {
            ClipItemView(
                this.popupItem,
                this.clipboardManager,
                this.inAppRatingManager,
                this.context,
                item,
                this.itemStyle,
                false,
            );
        }
    }
}
