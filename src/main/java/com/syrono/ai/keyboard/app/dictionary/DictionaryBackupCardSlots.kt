/*
 * Two composables driven by the same pair of message and type states. The first shows a 12dp gap
 * and, when a message is set, a display of it. The second is a refresh icon button that sets both
 * states to null. When both composables receive the same state holders, tapping the button removes
 * the shown message.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Message area shown inside the backup card's animated visibility block.
 */
@Composable
fun AnimatedVisibilityScope.DictionaryBackupMessage(
    message: MutableState<String?>,
    messageType: MutableState<String?>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spacer is always added, so the gap remains even when no message is set.
        Spacer(modifier = Modifier.height(12.dp))
        // Copying the value into a local lets the null check smart-cast it to non-null.
        val text = message.value
        if (text != null) {
            MessageDisplay(text, messageType.value)
        }
    }
}

/**
 * Action button of the dictionary screen's top bar.
 */
@Composable
fun RowScope.DictionaryTopBarAction(
    message: MutableState<String?>,
    messageType: MutableState<String?>
) {
    // With no keys, remember keeps the first lambda, which keeps clearing the state objects passed
    // at the first composition.
    val onClick = remember {
        {
            messageType.value = null
            message.value = null
        }
    }
    IconButton(
        onClick = onClick,
        modifier = Modifier.padding(end = 8.dp)
    ) {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
    }
}
