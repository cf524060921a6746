package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.syrono.ai.keyboard.ime.grammar.GrammarProfileClickAction
import com.syrono.ai.keyboard.ime.grammar.GrammarProfileItem
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

/**
 * Row for one grammar profile; it is highlighted when its id equals selectedProfileId.
 */
class GrammarProfileListItemContent(
    private val items: List<GrammarProfile>,
    private val selectedProfileId: MutableState<String?>,
    private val profilesDelegate: kotlin.Lazy<*>,
    private val itemStyle: SnyggPropertySet,
    private val selectedItemStyle: SnyggPropertySet,
    private val enabled: Boolean,
    private val menuVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val profile = items[index]
        val isSelected = selectedProfileId.value == profile.id
        // Rebuilt only when profile or delegate changes. selectedProfileId and menuVisible are
        // state holders, so the cached action still reads current values.
        val onClick = remember(profile, profilesDelegate) {
            GrammarProfileClickAction(selectedProfileId, profile, menuVisible, profilesDelegate)
        }
        GrammarProfileItem(
            Modifier.padding(start = 8.dp),
            onClick,
            itemStyle,
            selectedItemStyle,
            isSelected,
            profile.name,
            profile.emoji,
            enabled
        )
    }
}
