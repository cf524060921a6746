/*
 * Parameterless icons and labels for the prompt screen, each reading its drawable or string from
 * app resources, so callers place them through their own layouts.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.apptheme.grey900

/**
 * "Undo" is the label accessibility services read for this grey900-tinted icon.
 */
@Composable
fun UndoIcon() {
    Icon(
        painterResource(R.drawable.ic_undo),
        "Undo",
        tint = grey900
    )
}

@Composable
fun AssistanceNameText() {
    Text(text = stringResource(R.string.assistance_name))
}

/**
 * Looks like a link because it is underlined caption2 text in PRIMARY_COLOR, but it has no click
 * handling, so taps must be handled by an enclosing container.
 */
@Composable
fun AssistanceLibraryLinkText() {
    Text(
        text = stringResource(R.string.or_pick_from_assistance_library),
        color = PRIMARY_COLOR,
        style = caption2,
        textDecoration = TextDecoration.Underline
    )
}

@Composable
fun SummarizeHintText() {
    Text(text = stringResource(R.string.for_eg_summerize_this))
}

/**
 * The more_vert drawable at 60% black opacity, labelled "Bookmark".
 */
@Composable
fun BookmarkMenuIcon() {
    Icon(
        painterResource(R.drawable.more_vert),
        "Bookmark",
        tint = black.copy(alpha = 0.6f)
    )
}
