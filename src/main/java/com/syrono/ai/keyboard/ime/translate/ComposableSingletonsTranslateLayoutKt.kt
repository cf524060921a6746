/*
 * Supplies a reusable lazy-list footer.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Adds an empty 80 dp spacer as a list item, leaving blank room below the items before it.
 */
internal val listFooter: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(80.dp)) }
