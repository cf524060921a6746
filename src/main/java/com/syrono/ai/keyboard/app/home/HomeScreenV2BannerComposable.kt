/*
 * Wraps stored arguments in a (Composer, Int) -> Unit callable that, when invoked, renders one
 * banner composable chosen by classId. The payload is held as Any: a Context for the
 * enable-keyboard banner (ids 0 and 1) or a no-argument callback for Pager.SelectKeyboard (any
 * other id). The secondary constructor fixes classId at 2, so it always takes the callback path.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.Pager

class HomeScreenV2BannerComposable(
        private val modifier: Modifier,
        private val contextOrFunction : Any,
        private val flagA: Boolean,
        private val flagB: Boolean,
        private val bits: Int,
        private val classId: Int
) : Function2<Composer, Int, Unit> {

    // Variant that forwards to Pager.SelectKeyboard (classId 2)
    constructor(
        modifier: Modifier,
        showHint: Boolean,
        refreshBanners: Boolean,
        selectKeyboard: () -> Unit,
        bits: Int
    ) : this(modifier, selectKeyboard, showHint, refreshBanners, bits,2)

    override fun invoke(composer: Composer, int: Int) {
        // A payload of the wrong type for the chosen id throws ClassCastException here, at invoke
        // time, not at construction.
        when (classId) {
            0, 1 -> {
                // The lowest bit is forced on before updateChangedFlags: bits 6 becomes 7, while
                // an odd value such as 5 stays 5.
                val xORbits = bits or 0x1
               KeyboardEnableBannerV2(
                    modifier,
                    contextOrFunction as Context,
                    flagA,
                    flagB,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(xORbits)
                )
            }
            else -> {
                val xORbits = bits or 0x1
               Pager.SelectKeyboard(
                        modifier,
                        flagA,
                        flagB,
                        contextOrFunction as () -> Unit,
                        composer,
                        AnchoredGroupPath.updateChangedFlags(xORbits)
                    )
            }
        }
    }

}
