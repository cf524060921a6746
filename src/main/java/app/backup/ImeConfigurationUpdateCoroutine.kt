/*
 * Suspending step that checks whether the IME configuration's smallest screen width is at least
 * 600 and passes that large-screen flag to the keyboard manager.
 */
package app.backup

import android.content.res.Configuration
import app.currency.ScreenSizeChecker
import com.syrono.ai.keyboard.FlorisImeService

    internal class ImeConfigurationUpdateCoroutine(private val service: FlorisImeService,
 private val imeConfiguration: Configuration,) {
        suspend fun run() {
            val keyboardManager = service.keyboardManager
            val isLargeScreen = ScreenSizeChecker.isSmallestWidthAtLeast600(imeConfiguration)
            keyboardManager.setLargeScreen(isLargeScreen)
        }
    }
