/*
 * Renders the clever-meme options as tappable rows and as selectable chips. The class keeps the
 * list and the shared state holders it was built with. For each index it draws a bordered row
 * whose tap runs a CleverMemeSelectAction built from those holders. The top-level LazyItemScope
 * function draws one chip per entry and highlights it when its text equals selectedItem. Tapping a
 * chip writes that text into selectedItem. Both read items[index], so the index must be within the
 * bounds of items.
 */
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
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_LIGHT
import kotlinx.coroutines.Job

/**
 * The MutableState holders belong to the caller, so values the select action writes into them are
 * seen wherever the caller reads those same objects.
 */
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
        // An index outside items throws IndexOutOfBoundsException before anything is drawn.
        val item = items[index]
        // The Surface's own border is null and its elevation is zero, so the visible frame is the
        // 1dp rounded border added in the modifier chain.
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
                        // The action is rebuilt only when context, item, selectedPlan, scope or
                        // modalSheetState changes, and otherwise the same instance is reused
                        // across recompositions. Because clickable comes after padding in the
                        // chain, the 8dp inset inside the border does not respond to taps.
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

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LazyItemScope.CleverMemeItemContent(
    index: Int,
    items: List<String>,
    selectedPlan: String?,
    itemsList: List<String>,
    scope: CoroutineScope,
    totalImagesUsed: MutableState<Int?>,
    totalImagesUsedInDay: MutableState<Int?>,
    context: Context,
    smartActionRepository: Lazy<SmartActionRepository>,
    selectedItem: MutableState<String?>,
    memeText: MutableState<String?>,
    image: MutableState<Bitmap?>,
    jobState: MutableState<Job?>,
    memeLoader: MutableState<Boolean>,
    imageDescription: MutableState<String?>,
    isTriedFeature: MutableState<Boolean>,
    captionText: MutableState<String?>,
    captionLoader: MutableState<Boolean>,
) {
    val item = items[index]
    // This reads selectedItem.value during composition, so the chip recomposes whenever the
    // selection changes. A null selection never equals an item.
    val isSelected = item == selectedItem.value
    // The remembered lambda only writes item into selectedItem, and it is recreated when any
    // listed key changes.
    val onItemChoose = remember(item, selectedPlan, itemsList, scope, totalImagesUsed, totalImagesUsedInDay, context, smartActionRepository) {
        {
            selectedItem.value = item
        }
    }
    // A selected chip is disabled, so tapping it again does nothing. For example, if selectedItem
    // is "Funny", the "Funny" chip shows PRIMARY_COLOR with white text and ignores clicks, while
    // every other chip shows PRIMARY_LIGHT with PRIMARY_COLOR text.
    Card(
        onClick = { onItemChoose() },
        modifier = Modifier.padding(end = 8.dp),
        enabled = !isSelected,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = if (isSelected) PRIMARY_COLOR else PRIMARY_LIGHT,
    ) {
        Text(
            text = item,
            color = if (isSelected) Color.White else PRIMARY_COLOR
        )
    }
}
