/*
 * Defines text-only toolbar slot content as composable lambdas with a RowScope receiver, so they
 * can only be invoked inside a Row. Each resolves its label from string resources at composition
 * time, so the text follows the current locale. Apply labels use PRIMARY_COLOR at SemiBold weight;
 * cancel and reset labels use grey700 at Medium weight, all at 15sp over Material 3 bodyMedium.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.white

/**
 * The body is empty, so invoking it emits no UI and takes no space in the Row.
 */
val CtToolBarTextLambda0: @Composable RowScope.() -> Unit = {
  }

/**
 * copy() keeps the rest of the theme's bodyMedium style and overrides only size and weight, so
 * theme changes to bodyMedium still reach this label.
 */
val CtToolBarTextLambda1: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.cancel), color = grey700,
          style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium))
    }

val CtToolBarTextLambda2: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.apply), color = PRIMARY_COLOR,
          style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold))
    }

/**
 * Same content as CtToolBarTextLambda1 and CtToolBarTextLambda5, but each is a separate value, so
 * a style change must be made in all three.
 */
val CtToolBarTextLambda3: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.cancel), color = grey700,
          style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium))
    }

/**
 * Same content as CtToolBarTextLambda8; the two reset labels must be kept in step by hand.
 */
val CtToolBarTextLambda4: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.reset), color = grey700,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium))
    }

val CtToolBarTextLambda5: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.cancel), color = grey700,
          style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium))
    }

/**
 * Same content as CtToolBarTextLambda2 and CtToolBarTextLambda7; all three apply labels are
 * independent copies.
 */
val CtToolBarTextLambda6: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.apply), color = PRIMARY_COLOR,
          style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold))
    }

val CtToolBarTextLambda7: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.apply), color = PRIMARY_COLOR,
          style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold))
    }

val CtToolBarTextLambda8: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.reset), color = grey700,
          style = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium))
    }

/**
 * Unlike the others, this uses the Material 2 Text aliased as MaterialText with the app's body2
 * style, so Material 3 typography does not apply; the start padding adds 4dp before the text
 * inside the Row.
 */
val CtToolBarTextLambda9: @Composable RowScope.() -> Unit = {
    // Sign in button label
    MaterialText(
        text = stringResource(R.string.sign_in),
        color = white,
        style = body2,
        modifier = Modifier.padding(start = 4.dp)
    )
    }
