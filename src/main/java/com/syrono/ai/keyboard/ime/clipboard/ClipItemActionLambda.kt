/*
 * Runs one of two actions on a single clipboard item, chosen by a fixed index. Index 0 toggles the
 * item's pin, and any other index deletes it. Both branches then clear the shared options state.
 */
package com.syrono.ai.keyboard.ime.clipboard

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem
import kotlin.Lazy

class ClipItemActionLambda(
    private val item: ClipboardItem,
    private val impl: Lazy<ClipboardManager>,
    private val itemOptionsShown: MutableState<Any?>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (this.index) {
            0 -> {
                // The manager is resolved from the Lazy only when the action fires, not when the
                // object is built.
                val clipboardManager: ClipboardManager = this.impl.value;
                // The item's current pin flag decides the direction, so a pinned item is unpinned
                // and an unpinned one is pinned.
                if (this.item.isPinned) clipboardManager.unpinClip(this.item);
                else clipboardManager.pinClip(this.item);
                // Setting null after the change tells every observer of itemOptionsShown that no
                // item's options remain open.
                this.itemOptionsShown.value = null;
            }
            else -> {
                val clipboardManager: ClipboardManager = this.impl.value;
                clipboardManager.deleteClip(this.item);
                this.itemOptionsShown.value = null;
            }
        }
    }
}
