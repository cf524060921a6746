/*
 * Renders the prompt library as a lazy grid with two fixed columns whose cells come from
 * gridItems. The prompt list, category, selection, text and bottom-sheet states are passed to it
 * unchanged. These are shared MutableState objects, so any change gridItems makes to name, prompt,
 * the selected prompt or the sheet flag is seen by the caller that owns them.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * Displays the prompts in a two-column grid.
 */
@Composable
fun AnimatedContentScope.PromptGridContent(
    targetState: String,
    name: MutableState<String>,
    prompt: MutableState<String>,
    prompts: MutableState<List<PromptEntity>>,
    promptCategoryList: MutableState<List<String>>,
    selectedCategoryId: MutableState<String?>,
    selectedPromptFromLibrary: MutableState<PromptEntity?>,
    showBottomSheet: MutableState<Boolean>
) {
    // Fixed(2) keeps exactly two columns at any screen width, and the grid has 8 dp of padding on
    // every side.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp)
    ) {
        gridItems(
            prompts = prompts,
            promptCategoryList = promptCategoryList,
            selectedCategoryId = selectedCategoryId,
            name = name,
            prompt = prompt,
            selectedPromptFromLibrary = selectedPromptFromLibrary,
            showBottomSheet = showBottomSheet
        )
    }
}
