/*
 * Holds two shared composable pieces for the subtype editor: a delete icon for plain slots, and a
 * label for a row slot that shows the text for viewing all presets.
 */
@file:JvmName("ComposableSingletons\$SubtypeEditorScreenKt")

package com.syrono.ai.keyboard.app.home.localization

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes

@JvmField
internal val `lambda$2030718030` = composableLambdaInstance(
    key = 2030718030,
    tracked = false
) @Composable {
    // With no content description, screen readers skip this icon, so the button that holds it must
    // describe the action.
    androidx.compose.material.Icon(
        painter = painterResource(R.drawable.ic_delete),
        contentDescription = null,
    )
}

@JvmField
internal val `lambda$1922268178` = composableLambdaOf(
    key = 1922268178,
    tracked = false
) @Composable { _: RowScope ->
    androidx.compose.material.Text(stringRes(R.string.settings__localization__subtype_presets_view_all))
}
