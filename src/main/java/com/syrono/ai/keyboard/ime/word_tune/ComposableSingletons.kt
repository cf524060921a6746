/*
 * Keeps composable lambdas as values in nested singleton objects, so each one is created once and
 * the same instance is shared by every caller.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R

internal object ComposableSingletons {
    object LanlaTecInputLayoutKt {
        // Bottom spacer item for the lazy list
        val spacerItem: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(80.dp))
        }

        /**
         * The positional arguments are painter, content description, modifier and tint, so screen
         * readers announce "Back" and the icon always draws white regardless of the surrounding
         * content color.
         */
        val backIcon: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_keyboard_back),
                "Back",
                Modifier.padding(horizontal = 6.dp, vertical = 8.dp),
                Color.White
            )
        }
    }
}
