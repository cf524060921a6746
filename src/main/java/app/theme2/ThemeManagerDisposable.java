/*
 * Dispose hook that clears the preview theme id by setting it to null. It resolves the lazily held
 * ThemeManager only when dispose runs.
 */
package app.theme2;

import androidx.compose.runtime.DisposableEffectResult;
import com.syrono.ai.keyboard.ime.theme.ThemeManager;
import kotlin.Lazy;

public final class ThemeManagerDisposable implements DisposableEffectResult {
    final Lazy $themeManager$delegate$inlined;

    public ThemeManagerDisposable(Lazy lazy) {
        this.$themeManager$delegate$inlined = lazy;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        ((ThemeManager) this.$themeManager$delegate$inlined.getValue()).setPreviewThemeId(null);
    }
}
