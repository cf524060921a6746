/*
 * Builds the contents of a lazy column for the meme screen: an optional header item followed by
 * one row per string in the active list. The active list is chosen by comparing the selected type
 * with the localized meme string. Each row is drawn by MemeItemContent, which receives the list
 * plus the sheet, selection and usage states. The list value is read once per invocation, so the
 * rows reflect state as it was when the column content was rebuilt.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.signIn.SignInScreenItem

import kotlinx.coroutines.CoroutineScope

class CleverMemeLazyListLambda(
    private val context: Context,
    private val memesState: MutableState<List<String>>,
    private val selectedTypeState: MutableState<String>,
    private val otherListState: MutableState<List<String>>,
    private val selectedPlan: String,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val selectedItemState: MutableState<String>,
    private val imagesUsedState: MutableState<Long>,
    private val imagesUsedInDayState: MutableState<Long>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {

        // The header depends only on the meme list, so it appears even when the other list is the
        // one being shown.
        if (memesState.value.isNotEmpty()) {
            lazyColumn.item {
                SignInScreenItem(selectedTypeState)
            }
        }
        // The meme list is shown for the meme type, the other list otherwise
        val initialList =
            if (selectedTypeState.value == context.getString(R.string.meme)) memesState else otherListState
        // The same snapshot is passed both as the rows and to MemeItemContent, so both see
        // identical contents.
        val list = initialList.value

        lazyColumn.items(
            items = list,
            itemContent = MemeItemContent(
                items = list,
                context = context,
                selectedPlan = selectedPlan,
                scope = scope,
                sheetState = sheetState,
                selectedTypeState = selectedTypeState,
                selectedItemState = selectedItemState,
                imagesUsedState = imagesUsedState,
                imagesUsedInDayState = imagesUsedInDayState
            )
        )
    }
}
