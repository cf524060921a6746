/*
 * Stateless Compose pieces for the prompt list screen: a centered message, add and upgrade icons,
 * and a tall spacer. Each is an extension on a Compose scope, so it can only be called inside that
 * scope, though no body reads the receiver.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black

/**
 * Centered body text in black at 60% opacity, with 8dp of padding below it to separate it from
 * what follows.
 */
@Composable
fun AnimatedVisibilityScope.ListPromptsEmptyText() {
    Text(
        text = stringResource(R.string.no_assistance_added_you_can_add_your_own_custom_assistance_by_providing_instructions_to_the_assistant),
        modifier = Modifier.padding(bottom = 8.dp),
        style = MaterialTheme.typography.bodyLarge,
        color = black.copy(alpha = 0.6f),
        textAlign = TextAlign.Center,
    )
}

@Composable
fun RowScope.ListPromptsAddIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_add),
        contentDescription = "",
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Diamond icon at 14dp, smaller than the 24dp add icons, and labelled "upgrade" for accessibility
 * services.
 */
@Composable
fun RowScope.ListPromptsUpgradeIcon() {
    Icon(
        painterResource(R.drawable.ic_diamond),
        "upgrade",
        modifier = Modifier.size(14.dp)
    )
}

/**
 * Draws the same 24dp add drawable as ListPromptsAddIcon.
 */
@Composable
fun RowScope.ListPromptsAddIconAgain() {
    Icon(
        painter = painterResource(R.drawable.ic_add),
        contentDescription = "",
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Adds 120dp of blank vertical space as the content of a lazy list item.
 */
@Composable
fun LazyItemScope.ListPromptsSpacer() {
    Spacer(modifier = Modifier.height(120.dp))
}
