package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR

import kotlinx.coroutines.CoroutineScope

internal class CleverMemeItemContent(
    private val items: List<String>,
    private val context: Context,
    private val selectedPlan: String,
    private val scope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val selectedItemState: MutableState<String>,
    private val isTriedFeatureState: MutableState<Boolean>,
    private val memeTextState: MutableState<String>,
    private val captionTextState: MutableState<String>
) {
    @Composable
    operator fun invoke(index: Int) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Border comes before padding, so the 8dp padding sits inside the outline. Clickable comes
        // after padding, so that padded ring does not take clicks.
        Surface(
            modifier = Modifier
                .fillMaxWidth(1f)
                .border(
                    width = 1.dp,
                    color = PRIMARY_COLOR,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
                .clickable(
                    onClick = remember(context, item, selectedPlan, scope, modalSheetState) {
                        // The remember keys leave out the MutableState holders, so a new holder
                        // passed with unchanged keys is not picked up by this action.
                        CleverMemeSelectAction(
                            selectedItemState = selectedItemState,
                            selectedPlan = selectedPlan,
                            isTriedFeatureState = isTriedFeatureState,
                            memeTextState = memeTextState,
                            captionTextState = captionTextState,
                            context = context,
                            item = item,
                            scope = scope,
                            modalSheetState = modalSheetState
                        )
                    }
                ),
            shape = RoundedCornerShape(8.dp),
            color = Color.Unspecified,
            border = null,
            elevation = 0.dp,
            content = {
                florisAppBarContent(item = item)
            }
        )
    }


}
