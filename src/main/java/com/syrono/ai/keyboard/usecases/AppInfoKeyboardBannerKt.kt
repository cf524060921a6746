/*
 * Renders a full-width keyboard banner with an AppInfoBanner's title, an optional action button
 * and a close icon, and reports showing, clicking and closing as analytics events. All three
 * events carry the same payload: the campaign id, whether that id contains "subscription", and the
 * title. The caller decides what follows a click or a dismissal through onClick and onCancel.
 */
package com.syrono.ai.keyboard.usecases

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.signin.AppInfoBanner
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

@Composable
fun AppInfoKeyboardBanner(
  onCancel: () -> Unit,
  onClick: () -> Unit,
  appInfoBanner: AppInfoBanner
) {
  // Colours are read from the smartbar candidate-word style, so the banner's background and text
  // match the candidate strip.
  val style = LocalStyle.current.get(
    "smartbar-candidate-word",
  )

  // Keyed on Unit, the shown event fires once when the banner enters composition, not on
  // recomposition; passing a different appInfoBanner to the same instance does not report it
  // again.
  LaunchedEffect(Unit) {
    Analytics.track(
      "app_info_banner_shown",
      data = mapOf(
        "campaign_id" to appInfoBanner.campaignId,
        "is_subscription" to appInfoBanner.campaignId.contains("subscription"),
        "title" to appInfoBanner.title
      )
    )
  }

  Box(
    modifier = Modifier.fillMaxWidth().background(style.background.solidColor())
  ) {
    Row(
      modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // weight(1f) gives the title only the width left after the button row is measured, so a long
      // title is squeezed instead of pushing the close icon off-screen.
      Row(
        modifier = Modifier.weight(1f),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          modifier = Modifier.padding(6.dp),
          text = appInfoBanner.title,
          style = caption3,
          color = style.foreground.solidColor()
        )
      }
      Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The button is a nullable label; when it is null, only the close icon appears on the
        // right.
        appInfoBanner.button?.apply {
          // The click handler tracks the event first, then opens settings, and only then calls the
          // caller's onClick.
          Button(
            modifier = Modifier
              .padding(0.dp)
              .widthIn(max = 90.dp),
            shape = RoundedCornerShape(8.dp),
            onClick = {
              Analytics.track(
                "app_info_banner_clicked",
                data = mapOf(
                  "campaign_id" to appInfoBanner.campaignId,
                  "is_subscription" to appInfoBanner.campaignId.contains("subscription"),
                  "title" to appInfoBanner.title
                )
              )
              FlorisImeService.launchSettings()
              onClick()
            },
            colors = ButtonDefaults.buttonColors(
              backgroundColor = PRIMARY_COLOR
            ),
            contentPadding = PaddingValues(6.dp)
          ) {
            Text(
              text = this@apply
            )
          }
        }
        // size(20.dp) fixes the bounds before padding, so the 4dp start padding is taken out of
        // those 20dp; align(Top) pins the icon above the row's centre line.
        IconButton(
          modifier = Modifier
            .size(20.dp)
            .padding(start = 4.dp)
            .width(20.dp)
            .align(alignment = Alignment.Top),
          onClick = {
            Analytics.track(
              "app_info_banner_closed",
              data = mapOf(
                "campaign_id" to appInfoBanner.campaignId,
                "is_subscription" to appInfoBanner.campaignId.contains("subscription"),
                "title" to appInfoBanner.title
              )
            )
            onCancel()
          },
        ) {
          Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = style.foreground.solidColor()
          )
        }
      }
    }
  }
}
