/*
 * Composable holder that picks a shimmer loading placeholder by variant: 0 draws this package's
 * ShimmerLoader, and any other value draws the grammar package's loader.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.ime.grammar.ShimmerLoader as GrammarShimmerLoader
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class ShimmerLoaderContent(
    private val propertySet: SnyggPropertySet,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                ShimmerLoader(propertySet)
            }
            else -> {
                GrammarShimmerLoader(propertySet)
            }
        }
    }
}
