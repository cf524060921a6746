/*
 * Sets system bar colors and icon appearance for the window that hosts a given view, whether that
 * view lives in an activity or an input method service. Both bar methods first set icon appearance
 * through the insets controller. They then write the deprecated bar color only below API 35 or
 * when the window belongs to an input method.
 */
package app.editor.compose

import android.app.Activity
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import app.systembars.defaultLightContentTransform

class WindowStyler(private val view: View) {
    /**
     * Walks the ContextWrapper chain from the view's context and stops at the first activity,
     * input method service, or context that wraps nothing. Stopping at that last kind leaves null,
     * and the !! then throws during construction.
     */
    private val window =
        generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
            .first { it is Activity || it is InputMethodService || it !is ContextWrapper }
            .let {
                when (it) {
                    is Activity -> it.window
                    is InputMethodService -> it.window?.window
                    else -> null
                }
            }!!
    private val isImeWindow =
        generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
            .first { it is Activity || it is InputMethodService || it !is ContextWrapper } is InputMethodService
    private val windowInsetsController = WindowInsetsControllerCompat(window, view)

    fun applyNavigationBarColors(
        color: Color,
        darkIcons: Boolean,
        contrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color = defaultLightContentTransform,
    ) = Build.VERSION.SDK_INT.let { sdk ->
        windowInsetsController.isAppearanceLightNavigationBars = darkIcons
        // Contrast enforcement can only be set from API 29 (Q) on.
        if (sdk >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = contrastEnforced
        }
        if (sdk < Build.VERSION_CODES.VANILLA_ICE_CREAM || isImeWindow) {
            @Suppress("DEPRECATION")
            window.navigationBarColor = (
                if (darkIcons && !windowInsetsController.isAppearanceLightNavigationBars) {
                    transformColorForLightContent(color)
                } else {
                    color
                }
            ).toArgb()
        }
    }

    fun applyStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color = defaultLightContentTransform,
    ) = Build.VERSION.SDK_INT.let { sdk ->
        setLightStatusBars(darkIcons)
        if (sdk < Build.VERSION_CODES.VANILLA_ICE_CREAM || isImeWindow) {
            @Suppress("DEPRECATION")
            window.statusBarColor = when {
                darkIcons && !windowInsetsController.isAppearanceLightStatusBars ->
                    transformColorForLightContent(color)

                // Below API 30 (R), a transparent status bar with dark icons gets the constant on
                // the next line instead of Transparent.
                color == Color.Transparent && darkIcons && sdk < Build.VERSION_CODES.R
                    -> Color(0x01000000)

                else -> color
            }.toArgb()
        }
    }

    fun setLightStatusBars(on: Boolean) {
        windowInsetsController.isAppearanceLightStatusBars = on
    }
}
