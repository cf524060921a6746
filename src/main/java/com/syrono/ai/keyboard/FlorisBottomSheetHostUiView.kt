/*
 * Fills its parent with a Compose view that renders FlorisBottomSheetHost, using the service's
 * localized resources and a fixed left-to-right layout direction.
 */
package com.syrono.ai.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.LayoutDirection
import com.syrono.ai.keyboard.lib.compose.ProvideLocalizedResources

class FlorisBottomSheetHostUiView(
    private val service: FlorisImeService,
) : AbstractComposeView(service) {
    /**
     * Reports itself to accessibility as a class nested in the service.
     */
    override fun getAccessibilityClassName() = "com.syrono.ai.keyboard.FlorisImeService\$FlorisBottomSheetHostUiView"

    init {
        isHapticFeedbackEnabled = true
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    @Composable
    override fun Content() {
        ProvideLocalizedResources(service.resourcesContext, LayoutDirection.Ltr) {
            FlorisBottomSheetHost()
        }
    }
}
