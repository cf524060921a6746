/*
 * Bundles a classId, a changed-flags value and four untyped argument slots into a
 * Function2<Composer, Int, Unit>. invoke casts each slot back to the parameter type the chosen
 * composable expects, so a slot holding the wrong type throws ClassCastException when invoke runs.
 * Which slot carries which value is fixed per classId; the secondary constructor shows this, since
 * its parameter order differs from the slot order.
 */
package com.syrono.ai.keyboard.app

import android.content.Context
import androidx.appcompat.app.ActionBar
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.app.home.theme.ThemeEditorScreenKt
import com.syrono.ai.keyboard.ime.input.InputEventDispatcher
import com.syrono.ai.keyboard.ime.text.keyboard.TextKeyData
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponentEditor
import com.syrono.ai.keyboard.ime.voice_input.VoiceLanguage
import com.syrono.ai.keyboard.ime.voice_input.VoiceLanguagePickerKt
import com.syrono.ai.keyboard.lib.cache.CacheManager
import unnamed.HorizontalLineLoaderKt

// Recomposes the composable selected by classId with the captured arguments.
class RoutesRecomposeLambda(
    val changedFlags: Int,
    val classId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * Fixes classId at 2 and stores onAction in third and text in fourth, the slots case 2 reads
     * them from.
     */
    constructor(context: Context, onValue: Function1<*, *>, text: String, onAction: Function0<*>, changedFlags: Int) :
        this(changedFlags, 2, context, onValue, onAction, text)

    override fun invoke(composer: Composer, changed: Int) {
        // Every branch receives this value, built from the captured changedFlags with bit 0 set (6
        // becomes 7 before conversion), in place of the changed parameter.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changedFlags or 1)
        when (classId) {
            // second must be a LayoutWeightElement at runtime, though AppNavHost only needs a
            // Modifier.
            0 -> (first as Routes).AppNavHost(second as LayoutWeightElement, third as NavHostController, fourth as String, composer, updateChangedFlags)
            1 -> ThemeEditorScreenKt.ComponentMetaEditorDialog(first as CacheManager.ExtEditorWorkspace, second as ThemeExtensionComponentEditor, third as Function0<*>, fourth as Function0<*>, composer, updateChangedFlags)
            2 -> HorizontalLineLoaderKt.DeleteDataComponent(first as Context, second as Function1<*, *>, fourth as String, third as Function0<*>, composer, updateChangedFlags)
            3 -> ActionBar.KeyboardLikeButton(first as Modifier, second as InputEventDispatcher, third as TextKeyData, fourth as ComposableLambdaImpl, composer, updateChangedFlags)
            4 -> VoiceLanguagePickerKt.VoiceLanguageDropdown(first as VoiceLanguage, second as Function1<*, *>, third as Function0<*>, fourth as Modifier, composer, updateChangedFlags)
            // Case 5 and the fallback read the same first three slots; fourth is a String here and
            // a Function0 there. Any classId other than 0 to 5 takes the fallback.
            5 -> L.FlorisConfirmDeleteDialog(first as Modifier, second as Function0<*>, third as Function0<*>, fourth as String, composer, updateChangedFlags)
            else -> L.FlorisUnsavedChangesDialog(first as Modifier, second as Function0<*>, third as Function0<*>, fourth as Function0<*>, composer, updateChangedFlags)
        }
    }
}
