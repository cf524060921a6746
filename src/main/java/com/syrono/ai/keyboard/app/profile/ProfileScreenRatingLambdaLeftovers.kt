package com.syrono.ai.keyboard.app.profile

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.lib.ext.ExtensionComponentName

/**
 * classId 1 of [ProfileScreenRatingLambda] (the theme preview disposable effect of the theme screen) as the first
 * commit had it, moved here unchanged: nothing in the tree builds it, and what it reads stands nowhere in that form
 * (ExtensionComponentName; ThemeManager.previewThemeId is private there). This file stays out of the build.
 */
class ProfileScreenRatingLambdaLeftovers : Function1<Any?, Any?> {

    /**
     * classId 1: the Lazy must yield a ThemeManager, and the state must hold an
     * ExtensionComponentName or null.
     */
    constructor(inAppRatingManagerDelegate: Lazy<Any>, activeBottomSheetType: MutableState<Any?>) {
        this.inAppRatingManagerDelegate = inAppRatingManagerDelegate
        this.activeBottomSheetType = activeBottomSheetType
        this.classId = 1
    }

    private val activeBottomSheetType: MutableState<Any?>
    private val inAppRatingManagerDelegate: Lazy<Any>
    private val classId: Int

    override fun invoke(value: Any?): Any? {
        when (this.classId) {
            else -> {
                val effectScope = value as DisposableEffectScope
                val themeManager = (this.inAppRatingManagerDelegate.value as ThemeManager)
                // onDispose resets previewThemeId to null, so the preview lasts only while the
                // effect stays in composition.
                themeManager.previewThemeId = this.activeBottomSheetType.value as ExtensionComponentName?
                return effectScope.onDispose {
                    (this.inAppRatingManagerDelegate.value as ThemeManager).previewThemeId = null
                }
            }
        }
    }
}
