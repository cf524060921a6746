/*
 * Renders the profile screen's "leave a review" button as a three-argument function object that
 * Compose calls with a Composer and change flags. The constructor captures a coroutine scope, a
 * click flag, two sheet state holders, the sheet state and a lazy rating manager. invoke skips
 * drawing when Compose reports it may, and otherwise draws a CtButton. A click tracks an analytics
 * event, then launches showInAppRatingBottomSheet in the captured scope with the captured values.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.components.CtButton
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileRateUsItem : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the merged composable bodies invoke runs
    @JvmField val classId: Int
    /**
     * Fields are typed Any? and cast back inside the click handler, so only the constructor's
     * parameter types keep those casts valid.
     */
    @JvmField val coroutineScope: Any?
    @JvmField val isRateUsClicked: Any?
    @JvmField val sheetState: Any?
    @JvmField val inAppRatingManagerDelegate: Lazy<*>
    @JvmField val activeBottomSheetType: Any?
    @JvmField val showSheet: Any?

    constructor(
        coroutineScope: CoroutineScope,
        isRateUsClicked: Ref.BooleanRef,
        activeBottomSheetType: MutableState<*>,
        showSheet: MutableState<*>,
        sheetState: SheetState,
        inAppRatingManagerDelegate: Lazy<*>,
    ) {
        // Every instance gets 0, so invoke always takes the single branch of its when.
        classId = 0
        this.coroutineScope = coroutineScope
        this.isRateUsClicked = isRateUsClicked
        this.activeBottomSheetType = activeBottomSheetType
        this.showSheet = showSheet
        this.sheetState = sheetState
        this.inAppRatingManagerDelegate = inAppRatingManagerDelegate
    }

    /**
     * p2 must be a Composer and p3 a Number holding the change flags, or the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        when (classId) {
            0 -> {
                // Example: changed 16 masks to 16, so when the composer is skipping the group is
                // skipped; changed 17 masks to 17 and the button is drawn.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The click lambda reads the captured fields only when tapped, so the launched
                // coroutine sees whatever state the holders contain at that moment.
                val body: @Composable () -> Unit = {
                val label = stringResource(R.string.leave_a_review)
                val onClick: () -> Unit = { Analytics.track("clicked_rate_us", null); (coroutineScope as CoroutineScope).launch { showInAppRatingBottomSheet(
                    isRateUsClicked as Ref.BooleanRef,
                    activeBottomSheetType as MutableState<BottomSheetType?>,
                    showSheet as MutableState<Boolean>,
                    sheetState as SheetState,
                    inAppRatingManagerDelegate as Lazy<InAppRatingManager>,
                ) } }
                CtButton(
                    label,
                    onClick = onClick,
                    modifier = Modifier.padding(top = 12.dp),
                    contentModifier = Modifier.height(44.dp),
                    loading = false,
                    cornerRadius = 16.dp,
                )
                }
                (body as (Composer, Int) -> Unit).invoke(composer, changed)
            }
        }
        // Returns Unit here and in the skip path, so callers get no value back.
        return Unit
    }
}
