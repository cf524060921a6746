package app.emoji

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * One EmojiCompat instance from the system's emoji font provider, replacing every emoji or only
 * the ones the system font lacks; the flow holds it once loaded, and stays null without a provider
 * or when loading fails.
 */
class EmojiCompatInstance(private val context: Context, private val replaceAll: Boolean) {
    private val instance = MutableStateFlow<EmojiCompat?>(null)

    fun instanceFlow(): StateFlow<EmojiCompat?> = instance.asStateFlow()

    suspend fun load() {
        val config = DefaultEmojiCompatConfig.create(context) ?: return
        config.setReplaceAll(replaceAll)
        config.setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL)
        val emojiCompat = EmojiCompat.reset(config)
        val loaded = suspendCancellableCoroutine { continuation ->
            emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onInitialized() {
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onFailed(throwable: Throwable?) {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
            emojiCompat.load()
        }
        if (loaded) instance.value = emojiCompat
    }
}
