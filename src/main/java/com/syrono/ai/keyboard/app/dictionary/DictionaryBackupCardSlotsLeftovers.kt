package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.syrono.ai.keyboard.ime.keyboard.ComputingEvaluator
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QabType
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickAction
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickActionButton

/*
 * QuickActionGridTile of DictionaryBackupCardSlots.kt as the first commit had it, moved here
 * unchanged: R8 merged it there from the quick-action editor; ComputingEvaluator and QabType stand
 * nowhere and nothing calls it. Stays out of the build (app/out-of-build.txt).
 */

/**
 * Quick action tile shown as a lazy grid item.
 */
@Composable
fun LazyGridItemScope.QuickActionGridTile(
    quickAction: MutableState<QuickAction>,
    computingEvaluator: MutableState<ComputingEvaluator>
) {
    // animateItem is only available inside LazyGridItemScope. It animates this tile when grid
    // items move, appear or disappear.
    QuickActionButton(
        quickAction.value,
        computingEvaluator.value,
        Modifier.animateItem(),
        QabType.STATIC_TILE
    )
}
