/*
 * Holds two fixed composable lambdas for the clipboard screen's UI: a black overflow-menu icon and
 * a medium-weight reset label. Both are vals on an object, so each lambda is created once and
 * shared by every composition that uses it.
 */
package com.syrono.ai.keyboard.app.home.clipboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.lib.compose.stringRes

public object `ComposableSingletons$NewClipboardScreenKt` {
  /**
   * Overflow-menu icon; the tint is fixed to Color.Black rather than read from the theme.
   */
  public val `lambda$-1519838770`: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = stringRes(R.string.menu),
        modifier = Modifier,
        tint = Color.Black,
      )
  }

  /**
   * Reset label: the theme's bodyMedium style with only the weight changed to Medium, coloured
   * with the app theme's black.
   */
  public val `lambda$-1805420842`: @Composable () -> Unit = {
      Text(
        text = stringResource(R.string.reset),
        color = black,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
      )
  }
}
