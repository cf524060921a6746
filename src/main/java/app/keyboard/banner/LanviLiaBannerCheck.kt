/*
 * Records the package of the app receiving input and asks the banner policy whether the
 * accessibility banner may show for it.
 */
package app.keyboard.banner

import androidx.compose.runtime.MutableState
import app.signin.ReplyBannerPolicy
import editor.KeyboardTextEditor

private fun LanviLiaBannerCheck(
    currentApp: MutableState<String>,
    editorInstance: Lazy<KeyboardTextEditor>,
    lanviLiaOnboardingBannerManager: Lazy<ReplyBannerPolicy>,
    canShowAccessibilityBanner: MutableState<Boolean>,
) {
    // A null package id becomes "", so the policy always gets a non-null string.
    currentApp.value = editorInstance.value.currentInputPackageId.orEmpty()
    canShowAccessibilityBanner.value =
        lanviLiaOnboardingBannerManager.value.shouldShowBanner(currentApp.value)
}
