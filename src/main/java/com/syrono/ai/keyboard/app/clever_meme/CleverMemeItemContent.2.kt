package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_LIGHT

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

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
    // Throws if index is outside items; callers must pass an index within range.
    val item = items[index]
    val isSelected = item == selectedItem.value
    // The lambda is rebuilt only when one of these keys changes. It captures the selectedItem
    // state object and writes this item into it.
    val onItemChoose = remember(item, selectedPlan, itemsList, scope, totalImagesUsed, totalImagesUsedInDay, context, smartActionRepository) {
        {
            selectedItem.value = item
        }
    }
    // A selected card is disabled, so tapping it again never re-runs onItemChoose; only another
    // card can change the selection.
    Card(
        onClick = { onItemChoose() },
        modifier = Modifier.padding(end = 8.dp),
        enabled = !isSelected,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = if (isSelected) PRIMARY_COLOR else PRIMARY_LIGHT,
    ) {
        // Text and background colours invert on selection so the label stays readable on
        // PRIMARY_COLOR.
        Text(
            text = item,
            color = if (isSelected) Color.White else PRIMARY_COLOR
        )
    }
}
