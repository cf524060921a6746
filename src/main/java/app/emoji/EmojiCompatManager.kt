/*
 * Holds two EmojiCompat instances, one that replaces every emoji and one that does not, and starts
 * loading both in the background. Callers can install either one as the process-wide default once
 * it has loaded.
 */
package app.emoji

import android.util.Log
import androidx.emoji2.text.EmojiCompat
import timber.log.Timber
import com.syrono.ai.keyboard.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object EmojiCompatManager {
    lateinit var instanceNoReplace: EmojiCompatInstance
        private set
    lateinit var instanceReplaceAll: EmojiCompatInstance
        private set

    private val scope =
        CoroutineScope(
            Dispatchers.Default + SupervisorJob()
        )

    /**
     * This must run before applyEmojiCompat and before the launched blocks read the lateinit
     * fields. Both fields are set before either load is launched.
     */
    fun initialize(context: App) {
        instanceNoReplace = EmojiCompatInstance(context, false)
        instanceReplaceAll = EmojiCompatInstance(context, true)

        this.scope.launch(block = NoReplaceInitCoroutine())

        this.scope.launch(block = ReplaceAllInitCoroutine())
    }

    fun applyEmojiCompat(replaceAll: Boolean): StateFlow<EmojiCompat?> {
        val it = (if (replaceAll) instanceReplaceAll else instanceNoReplace).instanceFlow()

        val loadedEmojiCompat = it.value

        // A null value means loading has not finished, so the default stays unchanged; the caller
        // can watch the returned flow instead.
        if (loadedEmojiCompat != null) {
            Timber.log(Log.INFO, "Set default EmojiCompat instance to $loadedEmojiCompat(replaceAll=$replaceAll)")

            EmojiCompat.reset(loadedEmojiCompat)
        }

        return it
    }
}
