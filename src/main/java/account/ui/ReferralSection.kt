/*
 * Draws the referral card and a small footnote text composable. The card is a bordered, rounded
 * column with a title, a plural message built from rewardAmount, and a share button whose click
 * handler is a NavActions built from the given NavHostController. FootnoteText is separate and
 * renders faded italic caption text capped at two lines.
 */
package account.ui

import actions.NavActions
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import components.AppButton
import androidx.navigation.NavHostController
import app.theme.AppColors
import app.theme.AppTextStyles

@Composable
fun ReferralSection(rewardAmount: Long, accountDeviceService: NavHostController) {
  Column(
    Modifier
        .fillMaxWidth()
        .padding(top = 20.dp)
        .border(width = 1.dp, color = AppColors.grey300.copy(alpha = 0.2f), shape = RoundedCornerShape(16.dp))
        .padding(16.dp),
  ) {
    Row(
      Modifier.padding(bottom = 8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = stringResource(R.string.share_earn),
        color = AppColors.white,
        style = AppTextStyles.titleStyle(),
      )
    }
    // rewardAmount.toInt() chooses the locale's plural form, and the Long itself fills the format
    // argument, so the number is shown exactly as passed.
    Text(
      text = pluralStringResource(R.plurals.get_free_words_for_every_friend_who_installs_and_sign_up_with_syrono_using_your_referral_link, rewardAmount.toInt(), rewardAmount),
      modifier = Modifier.padding(bottom = 12.dp),
      color = AppColors.white.copy(alpha = 0.7f),
      style = AppTextStyles.bodyStyle(),
    )
    AppButton(
      stringResource(R.string.share_with_friends),
      null,
      remember(accountDeviceService) { NavActions(accountDeviceService, 13) },
      null,
      ButtonSetup.colors(),
      Modifier.height(44.dp),
      false,
      false,
      16.dp,
    )
  }
}

@Composable
fun FootnoteText(text: String, color: Color) {
  // Uses the material Text rather than material3, with the colour at 40% alpha.
  androidx.compose.material.Text(
    text = text,
    modifier = Modifier.padding(end = 16.dp).fillMaxWidth(),
    color = color.copy(alpha = 0.4f),
    fontStyle = FontStyle.Italic,
    maxLines = 2,
    style = AppTextStyles.captionStyle(),
  )
}
