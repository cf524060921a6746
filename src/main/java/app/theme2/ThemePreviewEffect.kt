/*
 * On start, launches the offset and alpha animations in the effect's scope and starts
 * ImageThemesLoader in the outer scope on qc.e_2.a. It then calls loadThemes() if the manager
 * reports no loaded themes.
 */
package app.theme2

import com.syrono.ai.keyboard.ime.theme.ThemeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ThemePreviewEffect(
    private val scope: CoroutineScope,
    private val offsetX: B.e_2<*, *>,
    private val alpha: B.e_2<*, *>,
    private val imageThemes: j0.W_2<*>,
    private val themeManagerDelegate: Lazy<ThemeManager>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        effectScope.launch(block = PreviewOffsetAnimation(offsetX))
        effectScope.launch(block = PreviewAlphaAnimation(alpha))
        scope.launch(qc.e_2.a, block = ImageThemesLoader(themeManagerDelegate, imageThemes))
        // Reading value creates the ThemeManager on first access of the Lazy.
        if (themeManagerDelegate.value.loadedThemes() == null) {
            themeManagerDelegate.value.loadThemes()
        }
    }
}
