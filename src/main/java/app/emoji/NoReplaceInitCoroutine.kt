/*
 * Suspend block launched by EmojiCompatManager.initialize that loads the non-replacing EmojiCompat
 * instance.
 */
package app.emoji

import kotlinx.coroutines.CoroutineScope

class NoReplaceInitCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        coroutineScope: CoroutineScope
    ) {
        EmojiCompatManager.instanceNoReplace.load()
    }
}
